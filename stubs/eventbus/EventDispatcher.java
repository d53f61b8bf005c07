// Stand-in for a renamed library class (Firebase's EventBus): the members legacy/text/LegacyTextDelegate use.
package eventbus;

public class EventDispatcher implements events.EventSubscriber {
  public java.util.concurrent.Executor defaultExecutor;
  public void subscribe(java.util.concurrent.Executor executor, Object handler) {}
}
