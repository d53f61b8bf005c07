// Stand-in for a renamed library class (a merged handler): the members app/core/TaskHandler use; also
// Media3's routed audio device holder, as SystemEventReceiver kind 0 passes it.
package app.consent;

public class RecorderTaskHandler {
  public Object content;
}
