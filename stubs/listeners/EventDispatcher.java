// Stand-in for a renamed library class: the members app/dispatch/DispatchHolder use.
package listeners;

public class EventDispatcher {
  public EventDispatcher(android.widget.EditText text) {}
}
