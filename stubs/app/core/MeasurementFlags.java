// Stand-in for a renamed library class (measurement's flags): the flags app/core/TaskHandler reads.
package app.core;

public final class MeasurementFlags {
  public static Flag TRIGGER_ERROR_HANDLING;
  public static Flag MAX_TRIGGER_RETRY_DELAY;

  public static class Flag {
    public Object get(Object defaultValue) {
      return null;
    }
  }
}
