// Stand-in for a renamed library class (Preconditions): the members app/consent/ConsentStore use.
package platform;

public final class Checks {
  public static void checkState(String message, boolean expression) {
    if (!expression) throw new IllegalStateException(message);
  }
}
