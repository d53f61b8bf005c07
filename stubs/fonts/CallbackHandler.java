// Stand-in for a renamed library class (a font request callback handler): the members app/consent/ConsentStore use.
package fonts;

public class CallbackHandler {
  public void execute(Runnable runnable) {}
}
