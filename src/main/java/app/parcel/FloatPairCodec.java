package app.parcel;

public abstract class FloatPairCodec {
    public static final long packFloats(float high, float low) {
        // Raw bits keep NaN payloads intact. The high float goes in the upper 32 bits.
        int highHex = Float.floatToRawIntBits(high);
        int lowHex = Float.floatToRawIntBits(low);
        // The mask stops sign extension of low from overwriting the high half.
        return (((long) highHex) << 32) | (((long) lowHex) & 0xffffffffL);
    }

    public static final long halveFloatPair(long packed) {
        float high = Float.intBitsToFloat((int) (packed >> 32));
        float low = Float.intBitsToFloat((int) (packed & 0xffffffffL));
        // Each half is divided separately. For example, packed (4f, 1f) becomes (2f, 0.5f).
        high /= 2f;
        low /= 2f;
        return packFloats(high, low);
    }
}
