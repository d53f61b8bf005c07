// Stand-in for a renamed library class (kotlin-reflect's): the members app/delegate/TaggedDelegate use.
package descriptors;

public final class PackageFragmentProviders {
  public static java.util.List getPackageFragments(PackageFragmentProvider provider, Object fqName) { return null; }
}
