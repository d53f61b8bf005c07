// Stand-in for WorkManager's NetworkType under the renamed package that app.consent.EnumSwitchMaps names.
package work;

public enum NetworkType { NOT_REQUIRED, CONNECTED, UNMETERED, NOT_ROAMING, METERED }
