// Stand-in for a renamed library event type (events.Event), as a type only.
package events;

public class Event {}
