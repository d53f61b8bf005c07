// Stand-in for a renamed library class (Crashlytics' controller): the members onetrust/support/OneTrustHelper use.
package crash;

public final class CrashController {
  public static tasks.Task submitPendingReports(Object controller) { return null; }
}
