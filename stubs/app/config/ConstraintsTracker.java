// Stand-in for a renamed library class (WorkManager's WorkConstraintsTracker): the members app/ui/data/SurfaceListener use.
package app.config;

public class ConstraintsTracker {
  public ConstraintsTracker(Object trackers) {}
  public boolean areAllConstraintsMet(Object workSpec) { return false; }
}
