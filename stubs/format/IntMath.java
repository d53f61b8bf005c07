// Stand-in for the shrunk Kotlin string-building helper (format.IntMath).
package format;

public final class IntMath {
    /** prefix + value + suffix. */
    public static String appendLong(long value, String suffix, String prefix) {
        return prefix + value + suffix;
    }
}
