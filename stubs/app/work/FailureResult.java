// Stand-in for a renamed library class (WorkManager's Result.Failure): the members app/ui/data/SurfaceListener use.
package app.work;

public class FailureResult {
}
