// Stand-in for a renamed library class (Crashlytics' data store): the workers app/core/TaskHandler uses.
package crashdata;

import java.util.concurrent.ExecutorService;

public class CrashDataStore {
  public Workers workers;

  public static class Workers {
    public ExecutorService executor;
  }
}
