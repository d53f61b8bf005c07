// Stand-in for a shrinker-named BouncyCastle digest.
package hh;

public final class f_2 {
}
