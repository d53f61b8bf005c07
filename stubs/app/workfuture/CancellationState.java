// Stand-in for a renamed library class (AbstractFuture's Cancellation): the members app/ui/data/SurfaceListener use.
package app.workfuture;

public class CancellationState {
}
