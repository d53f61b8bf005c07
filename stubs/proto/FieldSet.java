// Stand-in for a renamed library class (protobuf's FieldSet): the members app/core/TaskHandler use.
package proto;

public class FieldSet {
  public java.util.Map fields;
  public static void writeElement(protoio.CodedOutput output, FieldType type, Object value) {}
}
