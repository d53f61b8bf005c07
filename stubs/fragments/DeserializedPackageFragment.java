// Stand-in for a renamed library class (kotlin-reflect's): the members app/delegate/TaggedDelegate use.
package fragments;

public class DeserializedPackageFragment implements descriptors.PackageFragment {
  public deserialization.ClassDataFinder classDataFinder;
}
