// Stand-in for a renamed library class (kotlin-reflect's KotlinType): the members app/delegate/TaggedDelegate use.
package types;

public class KotlinType {
  public descriptors.ClassDescriptor.Constructor getConstructor() { return null; }
}
