// Stand-in for a renamed library interface (Firebase's EventHandler): the members app/ui/data/RunnableTask use.
package app.events;

public interface EventSubscriber {
  void onEvent(app.events.Event2 event);
}
