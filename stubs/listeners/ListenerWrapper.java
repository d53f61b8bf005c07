// Stand-in for a renamed library class (a merged listener wrapper): the constructor app/consent/ConsentStore calls.
package listeners;

public class ListenerWrapper {
  public ListenerWrapper(int kind, Object owner, Object listener) {}
}
