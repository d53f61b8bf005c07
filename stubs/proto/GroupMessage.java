// Stand-in for a renamed library class (protobuf's MessageLite): the members app/core/TaskHandler use.
package proto;

public class GroupMessage {
  public void writeTo(protoio.CodedOutput output) {}
}
