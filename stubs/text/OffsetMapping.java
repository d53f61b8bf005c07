// Stand-in for a renamed library interface (Compose's OffsetMapping): the members app/delegate/TaggedDelegate use.
package text;

public interface OffsetMapping {
  int mapIndexForward(int offset);
  int mapIndexBackward(int offset);
}
