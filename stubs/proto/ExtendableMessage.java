// Stand-in for a renamed library class (protobuf's ExtendableMessage): the members app/core/TaskHandler use.
package proto;

public class ExtendableMessage {
  public FieldSet extensions;
}
