// Stand-in for a renamed library class: the members legacy/text/LegacyTextDelegate use.
package store;

public class PrefsOwner {
  public android.content.SharedPreferences preferences() { return null; }
}
