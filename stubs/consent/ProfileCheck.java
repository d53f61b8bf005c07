// Stand-in for a renamed library class: the members app/delegate/TaggedDelegate use.
package consent;

public final class ProfileCheck {
  public static boolean isEnabled(android.content.Context context) { return false; }
}
