// Stand-in for a renamed library class (WorkManager's Constraints): the members legacy/text/LegacyTextDelegate use.
package workreq;

public class JobConstraints {
  public static JobConstraints NONE;
  public boolean needsIdle;
  public boolean needsBatteryNotLow;
  public boolean needsCharging;
  public JobConstraints(Object other) {}
  public boolean hasUriTriggers() { return false; }
}
