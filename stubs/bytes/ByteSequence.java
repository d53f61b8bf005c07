// Stand-in for a renamed library class (protobuf's ByteString): the members app/delegate/TaggedDelegate use.
package bytes;

public abstract class ByteSequence {
  public boolean isBalanced() { return false; }
  public int size() { return 0; }
}
