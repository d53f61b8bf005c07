// Stand-in for a renamed library class (Crashlytics' SettingsController): the members app/core/TaskHandler use.
package crashconfig;

public class SettingsController {
  public Object parser;
  public Object cacheFile;
  public Object request;
  public Object context;
  public Object settings;
  public Object settingsTask;
  public static void logSettings(org.json.JSONObject json, String message) {}
}
