// Stand-in for a renamed library class (a measurement service): the members app/delegate/TaggedDelegate uses.
package measurement;

public class MeasurementService {
  public Logger logger;

  public static void checkInitialized(Object component) {}

  public static class Logger {
    public String logTag() {
      return null;
    }
  }
}
