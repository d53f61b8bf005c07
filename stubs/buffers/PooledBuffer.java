// Stand-in for a renamed library interface (Fresco's PooledByteBuffer): the members app/media/ObjectHolder use.
package buffers;

public interface PooledBuffer {
  java.nio.ByteBuffer getByteBuffer();
  long getNativePointer();
  int size();
}
