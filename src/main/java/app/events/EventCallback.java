/*
 * Callback contract with a single method that receives an Event2.
 */
package app.events;

public abstract interface EventCallback {
    public abstract void onEvent(Event2 event);
}
