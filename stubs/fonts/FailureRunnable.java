// Stand-in for a renamed library class (a font failure Runnable): the members app/consent/ConsentStore use.
package fonts;

public class FailureRunnable implements Runnable {
  public FailureRunnable(Object callback, int code, int kind) {}
  public void run() {}
}
