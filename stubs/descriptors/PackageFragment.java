// Stand-in for a renamed library interface (kotlin-reflect's): the members app/delegate/TaggedDelegate use.
package descriptors;

public interface PackageFragment {
}
