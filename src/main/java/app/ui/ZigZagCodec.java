package app.ui;

public abstract class ZigZagCodec {
    /**
     * Decodes a ZigZag-encoded (unsigned int) into a signed int.
     *
     * @param encoded ZigZag encoded int
     * @return Signed value
     */
    public static int decodeZigZagInt(int encoded) {
        // The low bit carries the sign. For example, 3 gives 1 ^ -1 = -2, and 4 gives 2 ^ 0 = 2.
        return (encoded >>> 1) ^ (-(encoded & 1));
    }

    /**
     * Decodes a ZigZag-encoded (unsigned long) into a signed long.
     *
     * @param encoded ZigZag encoded long
     * @return Signed value
     */
    public static long decodeZigZagLong(long encoded) {
        // Same mapping on 64 bits. The unsigned shift keeps the top bit from spreading.
        return (encoded >>> 1) ^ (-(encoded & 1));
    }
}
