// Stand-in for a renamed library class (kotlinx.coroutines' StateFlowImpl): the members app/core/TaskHandler use.
package flow;

public class MutableValueFlow {
  public Object value;
  public boolean updateState(Object expected, Object value) { return false; }
}
