// Stand-in for a renamed library class (Crashlytics' breadcrumb receiver): the members app/core/TaskHandler use.
package breadcrumbs;

public class BreadcrumbReceiver implements analytics.AnalyticsEventReceiver {
  public void onEvent(android.os.Bundle params, String name) {}
}
