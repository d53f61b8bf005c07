// Stand-in for a library's merged helper (renamed colors.ColorResolver) that PlayerEventDispatcher creates once.
package colors;

public final class ColorResolver {
    public final int kind;

    public ColorResolver(int kind) {
        this.kind = kind;
    }
}
