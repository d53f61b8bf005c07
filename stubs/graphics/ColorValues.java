// Stand-in for Compose's Color equality (renamed): packed color values.
package graphics;

public final class ColorValues {
    public static boolean equal(long first, long second) {
        return first == second;
    }

    public static String asString(long color) {
        return "Color(" + Long.toHexString(color) + ")";
    }
}
