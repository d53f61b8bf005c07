// Stand-in for a renamed library interface (kotlin metadata's NameResolver): the members app/consent/ConsentStore use.
package descriptors;

public interface NameLookup {
  String getString(int index);
  String getQualifiedClassName(int index);
  boolean isLocalClassName(int index);
}
