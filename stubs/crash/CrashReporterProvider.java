// Stand-in for a renamed library class (Crashlytics' controller holder): the members onetrust/support/OneTrustHelper uses.
package crash;

import java.util.concurrent.Executor;
import tasks.Task;

public class CrashReporterProvider {
  public Controller controller;

  public static class Controller {
    public ReportManager reportManager;
    public Worker worker;
  }

  public static class ReportManager {
    public Task sendReports(Object sessionId, Executor executor) {
      return null;
    }
  }

  public static class Worker {
    public Executor executor;
  }
}
