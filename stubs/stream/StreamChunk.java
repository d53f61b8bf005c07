// Stand-in for a renamed media-library chunk (stream.StreamChunk): its type and its data.
package stream;

import java.nio.ByteBuffer;

public class StreamChunk {
  public final int type;
  public final ByteBuffer data;

  public StreamChunk(int type, ByteBuffer data) {
    this.type = type;
    this.data = data;
  }
}
