// Stand-in for a renamed library class (kotlin-reflect's): the members app/delegate/TaggedDelegate use.
package descriptors;

public abstract class PackageFragmentProvider {
}
