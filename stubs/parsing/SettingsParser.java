// Stand-in for a renamed library class (Crashlytics' SettingsJsonParser): the members app/core/TaskHandler use.
package parsing;

public class SettingsParser {
  public crashmodel.Settings parse(org.json.JSONObject json) { return null; }
}
