// Stand-in for a renamed library class (OneTrust's preferences): the members app/consent/ConsentStore use.
package common;

public class PreferenceStore {
  public PreferenceStore(android.content.Context context, int kind) {}
  public android.content.SharedPreferences getPreferences() { return null; }
}
