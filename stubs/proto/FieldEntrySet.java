// Stand-in for a renamed library class (protobuf's SmallSortedMap entry set): the members app/core/TaskHandler use.
package proto;

public class FieldEntrySet {
  public java.util.Iterator iterator() { return null; }
}
