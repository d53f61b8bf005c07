// Stand-in for a renamed library interface (Play Tasks' SuccessContinuation): the members app/core/TaskHandler use.
package tasks;

public interface SuccessContinuation {
  Task then(Object input);
}
