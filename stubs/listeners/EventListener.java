// Stand-in for a renamed library listener interface (listeners.EventListener), as a type only.
package listeners;

public interface EventListener {}
