// Stand-in for the shrunk Kotlin string-building helper (strings.Strings).
package strings;

public final class Strings {
    /** first + a + second + b + third, as a generated toString() joins two fields. */
    public static String appendIntPair(int a, String first, int b, String second, String third) {
        return first + a + second + b + third;
    }
}
