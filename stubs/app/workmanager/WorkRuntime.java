// Stand-in for a renamed library class (WorkManager's WorkManagerImpl): the members app/ui/data/SurfaceListener uses.
package app.workmanager;

import android.content.Context;

public class WorkRuntime {
  public Database database;
  public Object trackers;
  public TaskExecutor taskExecutor;

  public static WorkRuntime getInstance(Context context) {
    return null;
  }

  public static class Database {
    public WorkSpecDao workSpecDao() {
      return null;
    }
  }

  public static class WorkSpecDao {
    public Object getWorkSpec(String id) {
      return null;
    }
  }

  public static class TaskExecutor {
    public Object dispatcher;
  }
}
