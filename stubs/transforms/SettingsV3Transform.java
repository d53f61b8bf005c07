// Stand-in for a renamed library class (Crashlytics' settings v3 transform): the members app/dispatch/DispatchHolder use.
package transforms;

public class SettingsV3Transform implements settings.SettingsJsonTransform {
  public SettingsV3Transform(int kind) {}
  public settings.Settings buildFromJson(common.DefaultSettingsProvider provider, org.json.JSONObject json) { return null; }
}
