/*
 * Byte holder whose array field stays mutable after construction.
 */
package app.config2;

public final class ByteChunk extends Ah.a_2 {
    public byte[] bytes;

    public ByteChunk(Object in, boolean owner) {
        super(in, owner);
    }
}
