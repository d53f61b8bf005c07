// Stand-in for a renamed library class (a merged listener event): the constructor app/audio/StateRunnable calls.
package data;

public class ListenerAction {
  public ListenerAction(Object token, Object listener, int kind) {}
}
