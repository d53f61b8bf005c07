// Stand-in for a renamed library interface (a Supplier): the members app/consent/ConsentStore use.
package suppliers;

public interface ValueSupplier<T> {
  Object get();
}
