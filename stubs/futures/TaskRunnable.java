// Stand-in for a renamed library class (a merged Runnable): the members app/consent/ConsentStore use.
package futures;

public class TaskRunnable implements Runnable {
  public TaskRunnable(int kind, Object first, Object second) {}
  public void run() {}
}
