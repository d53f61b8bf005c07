// Stand-in for a shrinker-named string outline: prefix, body and a closing character.
package B1;

public final class a_2 {
    public static String h(char close, String prefix, String body) {
        return prefix + body + close;
    }
}
