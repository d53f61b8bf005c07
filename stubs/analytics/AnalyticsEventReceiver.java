// Stand-in for a renamed library interface (Crashlytics' analytics event receiver): the members app/core/TaskHandler use.
package analytics;

public interface AnalyticsEventReceiver {
  void onEvent(android.os.Bundle params, String name);
}
