// Stand-in for a renamed library class (Media3's ParsableByteArray): the members app/media/ObjectHolder use.
package mediautil;

public class ByteBuffer2 {
  public byte[] data;
  public int position;
  public void reset(byte[] data, int limit) {}
  public void setPosition(int position) {}
  public int bytesLeft() { return 0; }
  public int readInt() { return 0; }
  public void skipBytes(int count) {}
}
