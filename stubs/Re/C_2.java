// Stand-in for a shrinker-named empty list holder.
package Re;

public final class C_2 {
    public static final java.util.List a = java.util.Collections.emptyList();
}
