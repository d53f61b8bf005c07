// Stand-in for Compose's LazyLayoutIntervalContent under its shrinker name, as a base type.
package C0;

public abstract class G_2 {
}
