// Stand-in for a renamed library class (a merged Runnable): the members legacy/text/LegacyTextDelegate use.
package posting;

public class DelegateRunnable implements Runnable {
  public DelegateRunnable(int kind, Object target) {}
  public void run() {}
}
