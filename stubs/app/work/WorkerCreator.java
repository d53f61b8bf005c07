// Stand-in for a renamed library class (WorkManager's WorkerFactory): the members app/ui/data/SurfaceListener use.
package app.work;

public final class WorkerCreator {
  public static androidx.work.impl.workers.ConstraintTrackingWorker.Delegate create(android.content.Context context, String className, Object params) { return null; }
}
