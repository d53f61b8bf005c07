// Stand-in for a renamed library class (measurement's log): the members app/core/TaskHandler use.
package app.core;

public final class MeasurementLog {
  public static Object safeArg(Object value) { return null; }
}
