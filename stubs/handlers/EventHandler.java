// Stand-in for a renamed library interface; no member is called: the members app/dispatch/DispatchHolder use.
package handlers;

public interface EventHandler {
}
