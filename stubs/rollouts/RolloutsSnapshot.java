// Stand-in for a renamed library class (Remote Config's RolloutsState): the members app/consent/ConsentStore use.
package rollouts;

public class RolloutsSnapshot {
  public RolloutsSnapshot(java.util.Set assignments) {}
}
