// Stand-in for a renamed library interface (Compose's composition trace): the members app/core/TaskHandler use.
package tracing;

public interface TraceProvider {
  java.util.List currentTrace(Integer groupIndex);
}
