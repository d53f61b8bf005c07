// Stand-in for a renamed library class (Crashlytics' breadcrumb handler): the members app/delegate/TaggedDelegate uses.
package sdk;

import java.util.concurrent.ExecutorService;

public class BreadcrumbHandler {
  public Core core;

  public static class Core {
    public long startTime;
    public Workers workers;
  }

  public static class Workers {
    public ExecutorService common;
  }
}
