// Stand-in for a shrinker-named BouncyCastle digest of a size.
package hh;

public final class h_2 {
    public final int size;

    public h_2(int size) {
        this.size = size;
    }
}
