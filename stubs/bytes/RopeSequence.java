// Stand-in for a renamed library class (protobuf's RopeByteString): the members app/delegate/TaggedDelegate use.
package bytes;

public class RopeSequence extends ByteSequence {
  public static int[] MIN_LENGTH_BY_DEPTH;
  public int totalLength;
  public ByteSequence left;
  public ByteSequence right;
  public RopeSequence(ByteSequence left, ByteSequence right) {}
}
