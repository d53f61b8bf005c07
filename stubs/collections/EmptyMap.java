// Stand-in for Kotlin's EmptyMap (renamed).
package collections;

public final class EmptyMap {
    public static final java.util.Map INSTANCE = java.util.Collections.emptyMap();
}
