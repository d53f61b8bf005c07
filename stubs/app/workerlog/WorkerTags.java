// Stand-in for a renamed library class: the members app/ui/data/SurfaceListener use.
package app.workerlog;

public final class WorkerTags {
  public static String TAG = "WM-ConstraintTrkngWrkr";
}
