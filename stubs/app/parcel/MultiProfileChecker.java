// Stand-in for a renamed library class (OneTrust's multi-profile check): the members app/core/TaskHandler use.
package app.parcel;

public final class MultiProfileChecker {
  public static boolean isEnabled(android.content.Context context) { return false; }
}
