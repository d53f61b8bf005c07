// Stand-in for a renamed library class (a merged callback): the members app/consent/ConsentStore use.
package callbacks;

public class CallbackAdapter {
  public CallbackAdapter(Object first, Object second, boolean flag, int kind) {}
}
