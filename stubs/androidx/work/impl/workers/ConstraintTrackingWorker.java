// Stand-in for WorkManager's ConstraintTrackingWorker under its shrinker member names (the real class
// names them otherwise): the members app/ui/data/SurfaceListener and RunnableTask use.
package androidx.work.impl.workers;

import android.content.Context;
import future.internal.ListenableFuture;
import java.util.UUID;
import java.util.concurrent.Executor;

public class ConstraintTrackingWorker {
  public Context a;
  public Params b;
  public Object e;
  public final Object f = new Object();
  public boolean g;
  public Future h;
  public Delegate i;

  /** The worker's WorkerParameters. */
  public static class Params {
    public UUID a;
    public Data b;
    public Executor c;
  }

  /** WorkManager's input Data. */
  public static class Data {
    public String b(String key) {
      return null;
    }
  }

  /** The worker's settable result future. */
  public static class Future {
    public Object value;

    public boolean setResult(Object result) {
      return false;
    }

    public boolean setFrom(ListenableFuture future) {
      return false;
    }

    public void addListener(Runnable listener, Executor executor) {}
  }

  /** The worker it delegates to. */
  public static class Delegate {
    public ListenableFuture startWork() {
      return null;
    }
  }
}
