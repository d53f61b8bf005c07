// Stand-in for Kotlin data-class outlines (renamed): hash mixing and color fields in toString.
package common;

public final class HashFormat {
    public static int mixHash(int result, int multiplier, long value) {
        return (result + Long.hashCode(value)) * multiplier;
    }

    public static void appendColorField(long color, String nextName, StringBuilder builder) {
        builder.append(graphics.ColorValues.asString(color)).append(nextName);
    }
}
