// Stand-in for a renamed library class: the members app/delegate/TaggedDelegate use.
package consent;

public final class PreferenceWriter {
  public static void putString(android.content.SharedPreferences prefs, String key, String value) {}
}
