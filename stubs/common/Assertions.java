// Stand-in for a renamed media-library helper (common.Assertions): argument checks.
package common;

public final class Assertions {
  private Assertions() {}

  public static void checkArgument(boolean expression) {
    if (!expression) throw new IllegalArgumentException();
  }
}
