// Stand-in for Guava's RegularImmutableMap (renamed): alternating keys and values.
package app.parcel;

public class PackedMap {
    public Object[] keysAndValues;
    public int size;
}
