// Stand-in for a renamed library class (Preconditions): the members its callers use.
package app.config;

public final class ThreadGuard {
  public static void checkState(String message, boolean expression) {
    if (!expression) throw new IllegalStateException(message);
  }
  public static void check(String message, boolean expression) {
    if (!expression) throw new IllegalArgumentException(message);
  }
  public static int requireNonNegative(int value) {
    if (value < 0) throw new IllegalArgumentException();
    return value;
  }
}
