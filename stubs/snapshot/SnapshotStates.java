// Stand-in for a renamed library class (Compose's mutableStateOf): the members onetrust/support/OneTrustHelper use.
package snapshot;

public final class SnapshotStates {
  public static Object newState(boolean value) { return null; }
}
