// Stand-in for a merged library value holder (renamed): kind and value.
package app.cache;

public final class WeigherCache {
    public final int kind;
    public final Object value;

    public WeigherCache(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
