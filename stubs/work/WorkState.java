// Stand-in for WorkManager's WorkInfo.State under the renamed package that app.consent.EnumSwitchMaps names.
package work;

public enum WorkState { ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED }
