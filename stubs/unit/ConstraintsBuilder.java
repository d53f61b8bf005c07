// Stand-in for Compose's Constraints factory (renamed): packs min/max bounds.
package unit;

public final class ConstraintsBuilder {
    public static long create(int minWidth, int minHeight, int mask) {
        return ((long) minWidth << 32) | (minHeight & 0xffffffffL);
    }
}
