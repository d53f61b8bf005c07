// Stand-in for WorkManager's BackoffPolicy under the renamed package that app.consent.EnumSwitchMaps names.
package work;

public enum BackoffPolicy { EXPONENTIAL, LINEAR }
