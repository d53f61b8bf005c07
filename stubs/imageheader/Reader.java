// Stand-in for a renamed library interface (Glide's image header reader): the members app/delegate/TaggedDelegate use.
package imageheader;

public interface Reader {
  int readByte();
  int readUnsignedShort();
  long skip(long total);
}
