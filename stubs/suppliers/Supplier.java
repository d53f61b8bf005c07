// Stand-in for a renamed library interface: the members app/dispatch/DispatchHolder use.
package suppliers;

public interface Supplier {
  Object get();
}
