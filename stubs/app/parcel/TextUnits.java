// Stand-in for Compose's TextUnit packing (renamed): unit type in the high bits, float bits in the low.
package app.parcel;

public final class TextUnits {
    public static long pack(long unitType, float value) {
        return unitType | (Float.floatToRawIntBits(value) & 0xffffffffL);
    }

    public static long sp(int value) {
        return pack(0x100000000L, value);
    }
}
