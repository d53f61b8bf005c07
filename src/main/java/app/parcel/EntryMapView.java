package app.parcel;

import java.util.AbstractMap;
import java.util.Objects;

public final class EntryMapView extends ReadOnlyList {
    public final PackedMap backing;

    public EntryMapView(PackedMap map) {
        super();
        this.backing = map;
    }

    @Override
    public Object get(int index) {
        PackedMap map = this.backing;
        // Checks against the map's size, and every entry needs a non-null key and value.
        IndexChecks.checkIndex(index, map.size);

        Object[] entries = map.keysAndValues;
        // Keys and values are interleaved. Entry 2 reads slots 4 and 5.
        int offset = index + index;
        Object key = entries[offset];
        Objects.requireNonNull(key);
        Object value = entries[offset + 1];
        Objects.requireNonNull(value);
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }

    @Override
    public int size() {
        return this.backing.size;
    }
}
