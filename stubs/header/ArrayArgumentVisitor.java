// Stand-in for a renamed library class (kotlin metadata's array argument reader): the members app/media/ObjectHolder use.
package header;

public class ArrayArgumentVisitor implements metadata.ArrayElementVisitor {
  public ArrayArgumentVisitor(Object owner, int kind) {}
}
