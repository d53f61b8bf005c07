// Stand-in for a renamed library enum (protobuf's WireFormat.FieldType): the members app/core/TaskHandler use.
package proto;

public enum FieldType {
  GROUP, MESSAGE;
  public int wireType() { return 0; }
}
