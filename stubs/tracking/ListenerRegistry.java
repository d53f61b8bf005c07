// Stand-in for a renamed library class: the members onetrust/support/OneTrustHelper use.
package tracking;

public class ListenerRegistry {
  public Object listeners;
}
