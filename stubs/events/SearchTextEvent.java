// Stand-in for a renamed library class: the members app/dispatch/DispatchHolder use.
package events;

public class SearchTextEvent {
  public SearchTextEvent(int surfaceId, int viewId, String text, int kind) {}
}
