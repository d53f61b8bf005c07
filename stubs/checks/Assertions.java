// Stand-in for a renamed library class (Media3's Assertions): the members app/core/TaskHandler use.
package checks;

public final class Assertions {
  public static void checkState(boolean expression) {}
}
