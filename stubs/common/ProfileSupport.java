// Stand-in for a renamed library class (OneTrust's multi-profile check): whether several consent profiles are on, as app.parcel.MultiProfileChecker reads it.
package common;

public final class ProfileSupport {
  public static boolean isEnabled(android.content.Context context) { return app.parcel.MultiProfileChecker.isEnabled(context); }
}
