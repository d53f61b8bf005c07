// Stand-in for a renamed library class (WorkManager's listen): the members app/ui/data/SurfaceListener use.
package app.constraints;

public final class ConstraintListening {
  public static app.coroutine.CoroutineJob listen(app.config.ConstraintsTracker tracker, Object workSpec, Object dispatcher, Object listener) { return null; }
}
