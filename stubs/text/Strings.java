// Stand-in for a Kotlin string-template outline (renamed): prefix, value, suffix.
package text;

public final class Strings {
    public static String surround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
