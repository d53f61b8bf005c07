// Stand-in for a renamed library class (OneTrust's multi-profile check): the members onetrust/support/OneTrustHelper use.
package common;

public final class ProfileSupport {
  public static boolean isEnabled(android.content.Context context) { return false; }
}
