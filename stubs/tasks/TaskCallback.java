// Stand-in for a library callback invoked under its session lock.
package tasks;

public interface TaskCallback {
    void invoke();
}
