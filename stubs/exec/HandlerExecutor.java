// Stand-in for a renamed library class (an executor on a Handler): the members legacy/text/LegacyTextDelegate use.
package exec;

public class HandlerExecutor implements java.util.concurrent.Executor {
  public HandlerExecutor(int kind, android.os.Handler handler) {}
  public void execute(Runnable command) {}
}
