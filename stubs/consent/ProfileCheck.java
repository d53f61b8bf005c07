// Stand-in for a renamed library class: whether several consent profiles are on, as app.parcel.MultiProfileChecker reads it.
package consent;

public final class ProfileCheck {
  public static boolean isEnabled(android.content.Context context) { return app.parcel.MultiProfileChecker.isEnabled(context); }
}
