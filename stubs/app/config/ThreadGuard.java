// Stand-in for a renamed library class (Preconditions): the members app/media/ObjectHolder use.
package app.config;

public final class ThreadGuard {
  public static void check(String message, boolean expression) {}
}
