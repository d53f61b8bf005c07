// Stand-in for a renamed library class (a coroutine Job): the members app/consent/ConsentStore use.
package coroutines;

public class TaskImpl implements CancellableTask {
  public void cancel(Object cause) {}
}
