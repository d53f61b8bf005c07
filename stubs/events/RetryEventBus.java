// Stand-in for a renamed library class: the members app/consent/ConsentStore use.
package events;

public class RetryEventBus {
  public void post(Object event) {}
}
