// Stand-in for a shrinker-named BouncyCastle digest of a size.
package hh;

public final class g_2 {
    public final int size;

    public g_2(int size) {
        this.size = size;
    }
}
