// Stand-in for a renamed library class (Play Tasks' Task): the members app/core/TaskHandler use.
package tasks;

public class Task {
}
