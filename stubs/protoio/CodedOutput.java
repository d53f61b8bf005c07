// Stand-in for a renamed library class (protobuf's CodedOutputStream): the members app/core/TaskHandler use.
package protoio;

public class CodedOutput {
  public void writeTag(int number, int wireType) {}
}
