// Stand-in for a library session holding a callback under a lock.
package tasks;

public final class TaskSession {
    public final Object lock = new Object();
    public Object callback;
}
