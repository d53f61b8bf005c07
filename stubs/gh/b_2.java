// Stand-in for a shrinker-named BouncyCastle digest profile marker, as a type.
package gh;

public interface b_2 {
}
