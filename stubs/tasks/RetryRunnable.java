// Stand-in for a renamed library class (a merged Runnable): the members app/consent/ConsentStore use.
package tasks;

public class RetryRunnable implements Runnable {
  public RetryRunnable(int kind, Object target) {}
  public void run() {}
}
