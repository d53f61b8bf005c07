// Stand-in for a renamed library interface (kotlin-reflect's): the members app/delegate/TaggedDelegate use.
package deserialization;

public interface ClassDataFinder {
  ClassData findClass(names.ClassId classId);
}
