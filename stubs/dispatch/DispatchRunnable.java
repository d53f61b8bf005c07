// Stand-in for a renamed library class (a merged Runnable): the members app/consent/ConsentStore use.
package dispatch;

public class DispatchRunnable implements Runnable {
  public DispatchRunnable(int kind, Object first, Object second) {}
  public void run() {}
}
