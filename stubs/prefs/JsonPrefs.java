// Stand-in for a renamed library class (OneTrust's prefs writer): the members app/core/TaskHandler use.
package prefs;

public final class JsonPrefs {
  public static void save(org.json.JSONObject json, android.content.SharedPreferences.Editor editor, String key) {}
}
