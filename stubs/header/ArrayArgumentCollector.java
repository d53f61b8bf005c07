// Stand-in for a renamed library class (kotlin metadata's): the members app/delegate/TaggedDelegate use.
package header;

public class ArrayArgumentCollector implements annotations.AnnotationArrayArgumentVisitor {
  public ArrayArgumentCollector(Object owner, int kind) {}
}
