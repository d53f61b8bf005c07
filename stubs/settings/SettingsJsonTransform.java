// Stand-in for a renamed library interface (Crashlytics' SettingsJsonTransform): the members app/dispatch/DispatchHolder use.
package settings;

public interface SettingsJsonTransform {
  Settings buildFromJson(common.DefaultSettingsProvider provider, org.json.JSONObject json);
}
