// Stand-in for a renamed library interface (events.EventHandler): handles an event.
package events;

public interface EventHandler {
  void handle(Event event);
}
