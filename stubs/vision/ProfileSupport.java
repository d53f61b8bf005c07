// Stand-in for a renamed library class (OneTrust's multi-profile check): the members legacy/text/LegacyTextDelegate use.
package vision;

public final class ProfileSupport {
  public static boolean isEnabled(android.content.Context context) { return false; }
}
