// Stand-in for a renamed library class (kotlin-reflect's): the members app/delegate/TaggedDelegate use.
package mapping;

public class ClassMapper {
  public descriptors.ClassDescriptor mapClass(descriptors.ClassDescriptor descriptor) { return null; }
}
