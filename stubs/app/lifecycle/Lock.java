// Stand-in for androidx.lifecycle's SynchronizedObject (renamed): a monitor.
package app.lifecycle;

public final class Lock {
}
