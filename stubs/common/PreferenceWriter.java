// Stand-in for a renamed library class: the members onetrust/support/OneTrustHelper use.
package common;

public final class PreferenceWriter {
  public static void putString(android.content.SharedPreferences prefs, String key, String value) {}
}
