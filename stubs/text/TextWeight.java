// Stand-in for Compose's TextStyle (renamed): the default style.
package text;

public final class TextWeight {
    public static final TextWeight DEFAULT = new TextWeight();
}
