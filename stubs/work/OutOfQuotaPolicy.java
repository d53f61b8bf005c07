// Stand-in for WorkManager's OutOfQuotaPolicy under the renamed package that app.consent.EnumSwitchMaps names.
package work;

public enum OutOfQuotaPolicy { RUN_AS_NON_EXPEDITED_WORK_REQUEST, DROP_WORK_REQUEST }
