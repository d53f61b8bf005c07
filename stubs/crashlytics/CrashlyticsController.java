// Stand-in for a renamed library class (Crashlytics' controller): the members app/dispatch/DispatchHolder uses.
package crashlytics;

import java.util.concurrent.Executor;

public class CrashlyticsController {
  public ReportingCoordinator reportingCoordinator;
  public Worker backgroundWorker;
  public TaskSource unsentReportsHandled;

  public static void logAnalyticsAppExceptionEvents(CrashlyticsController controller) {}

  public static class ReportingCoordinator {
    public Object sendReports(Object sessionId, Executor executor) {
      return null;
    }
  }

  public static class Worker {
    public Executor executor;
  }

  public static class TaskSource {
    public boolean trySetResult(Object result) {
      return false;
    }
  }
}
