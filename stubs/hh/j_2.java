// Stand-in for a shrinker-named BouncyCastle digest of a size.
package hh;

public final class j_2 {
    public final int size;

    public j_2(int size) {
        this.size = size;
    }
}
