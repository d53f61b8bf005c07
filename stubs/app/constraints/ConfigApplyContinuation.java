// Stand-in for WorkManager's ConstraintsState (renamed): met or not met.
package app.constraints;

public abstract class ConfigApplyContinuation {
}
