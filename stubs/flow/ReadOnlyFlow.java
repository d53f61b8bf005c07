// Stand-in for a renamed library class (kotlinx.coroutines' ReadonlyStateFlow): the members app/core/TaskHandler use.
package flow;

public class ReadOnlyFlow {
  public ReadOnlyFlow(int kind, Object flow) {}
}
