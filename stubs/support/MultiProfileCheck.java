// Stand-in for a renamed library class (OneTrust's multi-profile check): the members app/consent/ConsentStore use.
package support;

public final class MultiProfileCheck {
  public static boolean isEnabled(android.content.Context context) { return false; }
}
