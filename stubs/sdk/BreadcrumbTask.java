// Stand-in for a renamed library class (Crashlytics' breadcrumb task): the members app/delegate/TaggedDelegate use.
package sdk;

public class BreadcrumbTask implements Runnable {
  public BreadcrumbTask(Object core, long elapsed, String message, int kind) {}
  public void run() {}
}
