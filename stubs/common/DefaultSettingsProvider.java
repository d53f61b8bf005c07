// Stand-in for a renamed library class (Crashlytics' default settings): the members app/dispatch/DispatchHolder use.
package common;

public class DefaultSettingsProvider implements settings.SettingsJsonTransform {
  public DefaultSettingsProvider(int kind) {}
  public settings.Settings buildFromJson(DefaultSettingsProvider provider, org.json.JSONObject json) { return null; }
}
