// Stand-in for a renamed library interface: the members app/consent/ConsentStore use.
package retry;

public interface RetryHandler {
  void onRetryRequested();
  void onRetryStarted();
}
