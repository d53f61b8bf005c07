// Stand-in for a renamed library interface (a coroutine Job): the members app/consent/ConsentStore use.
package coroutines;

public interface CancellableTask {
  void cancel(Object cause);
}
