// Stand-in for a renamed library class (a merged Runnable): the members legacy/text/LegacyTextDelegate use.
package queue;

public class DrainRunnable implements Runnable {
  public DrainRunnable(int kind, Object owner, Runnable task) {}
  public void run() {}
}
