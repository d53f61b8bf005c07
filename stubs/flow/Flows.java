// Stand-in for a renamed library class (kotlinx.coroutines' MutableStateFlow): the members app/core/TaskHandler use.
package flow;

public final class Flows {
  public static Object mutableFlowOf(Object value) { return null; }
}
