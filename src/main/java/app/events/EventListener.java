/*
 * Listener contract whose single onEvent method accepts an Event2 argument.
 */
package app.events;

public interface EventListener {
    void onEvent(Event2 event);
}
