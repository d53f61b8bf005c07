// Stand-in for a renamed library interface (Crashlytics' analytics event receiver): the members app/delegate/TaggedDelegate use.
package events;

public interface AnalyticsEventReceiver {
  void onEvent(android.os.Bundle params, String name);
}
