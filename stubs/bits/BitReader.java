// Stand-in for a renamed media-library bit reader (bits.BitReader): reads bits of a byte array,
// most significant bit first.
package bits;

public final class BitReader {
  private final byte[] data;
  private final int limit;
  private int position;

  public BitReader(byte[] data, int limit) {
    this.data = data;
    this.limit = limit * 8;
  }

  public boolean readBit() {
    return readBits(1) == 1;
  }

  public int readBits(int count) {
    int value = 0;
    for (int i = 0; i < count; i++, position++) {
      if (position >= limit) throw new IllegalStateException("No bits left");
      value = (value << 1) | ((data[position / 8] >> (7 - position % 8)) & 1);
    }
    return value;
  }

  public void byteAlign() {
    position = (position + 7) / 8 * 8;
  }
}
