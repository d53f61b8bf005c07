// Stand-in for a shrinker-named string-builder outline: appends a value and a closing character.
package X;

public final class i_2 {
    public static String o(StringBuilder builder, Object value, char close) {
        builder.append(value);
        builder.append(close);
        return builder.toString();
    }

    public static String o(StringBuilder builder, int value, char close) {
        builder.append(value);
        builder.append(close);
        return builder.toString();
    }
}
