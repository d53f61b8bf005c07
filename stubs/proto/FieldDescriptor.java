// Stand-in for a renamed library class (protobuf's FieldDescriptorLite): the members app/core/TaskHandler use.
package proto;

public class FieldDescriptor {
  public int number;
  public FieldType fieldType;
  public boolean repeated;
}
