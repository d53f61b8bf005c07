// Stand-in for a renamed library interface: the members app/dispatch/DispatchHolder use.
package lookup;

public interface IndexedLookup {
  LookupEntry get(int index);
}
