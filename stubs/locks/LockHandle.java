// Stand-in for a renamed library interface: the members app/dispatch/DispatchHolder use.
package locks;

public interface LockHandle {
  void lock();
  void unlock();
}
