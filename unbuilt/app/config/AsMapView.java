/*
 * Presents a map from keys to per-key value collections as a Map whose values are list wrappers
 * tied back to an owning store. Queries (containsKey, size, equals, hashCode, toString) go
 * straight to submap. get, entrySet and values build views that stay linked to the owner. clear
 * and remove also empty the value collections they drop, so any wrapper still holding one sees no
 * elements. The entry-set and values views are created on first use and cached. Only the default
 * kind updates an owner counter when removing.
 */
package app.config;

import app.multimap.BackingMultimap;
import app.multimap.MultimapEntry;
import app.multimap.MultimapEntryIterator;
import app.multimap.MultimapEntrySet;
import app.multimap.MultimapRandomAccessList;
import app.parcel.BucketEntryIterator;
import app.parcel.BucketMap;
import app.parcel.BucketRandomAccessList;
import app.parcel.BucketSetView;
import app.parcel.StatsBucket;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.Set;

// Map view over a multimap's backing map; kind selects which owner type is wrapped.
public class AsMapView extends AbstractMap {
    /**
     * The key-to-collection map this view exposes; it may be the owner's whole map or only part of
     * it, and clear tells the two apart by reference identity.
     */
    public final transient Map submap;
    /**
     * Transient caches, so they are not serialised and are rebuilt on first use after
     * deserialisation.
     */
    public transient AbstractCollection valuesView;
    public transient AbstractSet entrySetView;
    /**
     * Cast according to kind: ListStore for 0, StatsBucket for 1, BackingMultimap for any other
     * value.
     */
    public final Serializable owner;
    public final int kind;

    public AsMapView(Serializable owner, Map submap, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.submap = submap;
    }

    /**
     * Always casts the owner to BackingMultimap, so it fits only the default kind. Each value must
     * be a List, and RandomAccess lists get the random-access wrapper.
     */
    public MultimapEntry wrapEntry(Map.Entry entry) {
        Object key = entry.getKey();
        BackingMultimap multimap = (BackingMultimap) this.owner;
        Collection collection = (Collection) entry.getValue();
        List list = (List) collection;
        return new MultimapEntry(key, list instanceof RandomAccess ? new MultimapRandomAccessList(multimap, key, list, null) : new WrappedList(multimap, key, list, null));
    }

    // When this view covers the owner's whole map, the map is cleared directly; otherwise entries are removed one by one.
    @Override // java.util.AbstractMap, java.util.Map
    public final void clear() {
        switch (this.kind) {
            case 0: {
                ListStore store = (ListStore) this.owner;
                if (this.submap == store.map) {
                    // Each value collection is cleared before the map itself, so wrappers handed
                    // out earlier see empty lists rather than stale elements.
                    BackingMap map = store.map;
                    for (Collection collection : (Collection<Collection>) map.values()) {
                        collection.clear();
                    }
                    map.clear();
                } else {
                    // A partial view removes only its own entries; going through the iterator
                    // reuses its per-entry removal, which also empties each dropped collection.
                    ListEntryIterator iterator = new ListEntryIterator(this);
                    while (iterator.hasNext()) {
                        iterator.next();
                        iterator.remove();
                    }
                }
                return;
            }
            case 1: {
                BucketMap map = ((StatsBucket) this.owner).map;
                if (this.submap == map) {
                    for (Collection collection : (Collection<Collection>) map.values()) {
                        collection.clear();
                    }
                    map.clear();
                } else {
                    BucketEntryIterator iterator = new BucketEntryIterator(this);
                    while (iterator.hasNext()) {
                        iterator.next();
                        iterator.remove();
                    }
                }
                return;
            }
            default: {
                BackingMultimap multimap = (BackingMultimap) this.owner;
                Map map = multimap.map;
                if (this.submap == map) {
                    // For the full map, clearing is left to the multimap so that its own
                    // bookkeeping stays consistent.
                    multimap.clearAll();
                } else {
                    MultimapEntryIterator iterator = new MultimapEntryIterator(this);
                    while (iterator.hasNext()) {
                        iterator.next();
                        iterator.remove();
                    }
                }
                return;
            }
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object key) {
        switch (this.kind) {
            case 0:
                Map map = this.submap;
                map.getClass();
                try {
                    // Key types or null keys that the backing map rejects make this return false
                    // instead of throwing.
                    return map.containsKey(key);
                } catch (ClassCastException | NullPointerException e) {
                    return false;
                }
            case 1:
                Map map2 = this.submap;
                map2.getClass();
                try {
                    return map2.containsKey(key);
                } catch (ClassCastException | NullPointerException e) {
                    return false;
                }
            default:
                Map map3 = this.submap;
                map3.getClass();
                try {
                    return map3.containsKey(key);
                } catch (ClassCastException | NullPointerException e) {
                    return false;
                }
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        switch (this.kind) {
            case 0: {
                // The cache field is shared by all kinds; kind only chooses which entry-set class
                // is built on first use.
                AbstractSet entries = this.entrySetView;
                if (entries != null) {
                    return entries;
                }
                SampleSet sampleSet = new SampleSet(this);
                this.entrySetView = sampleSet;
                return sampleSet;
            }
            case 1: {
                AbstractSet entries = this.entrySetView;
                if (entries != null) {
                    return entries;
                }
                BucketSetView bucketSet = new BucketSetView(this);
                this.entrySetView = bucketSet;
                return bucketSet;
            }
            default: {
                AbstractSet entries = this.entrySetView;
                if (entries != null) {
                    return entries;
                }
                MultimapEntrySet multimapSet = new MultimapEntrySet(this);
                this.entrySetView = multimapSet;
                return multimapSet;
            }
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean equals(Object object) {
        switch (this.kind) {
            case 0:
                if (this == object) {
                    return true;
                }
                break;
            case 1:
                if (this == object) {
                    return true;
                }
                break;
            default:
                if (this == object) {
                    return true;
                }
                break;
        }
        // Equality is decided by submap, so this view equals any map holding the same
        // key-to-collection pairs; hashCode delegates the same way to stay consistent.
        return this.submap.equals(object);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object get(Object key) {
        switch (this.kind) {
            case 0: {
                Map map = this.submap;
                map.getClass();
                Object value = null;
                try {
                    // A rejected key type or a null key is treated like an absent key, so get then
                    // returns null.
                    value = map.get(key);
                } catch (ClassCastException | NullPointerException e) {
                }
                Collection collection = (Collection) value;
                // Absent keys yield null rather than an empty wrapper, so nothing is added to the
                // owner just by reading.
                if (collection == null) {
                    return null;
                }
                ListStore store = (ListStore) this.owner;
                List list = (List) collection;
                // Each call builds a new wrapper over the stored list, bound to this owner and
                // key, so changes made through it reach the stored collection.
                return list instanceof RandomAccess ? new RandomAccessWrappedList(store, key, list, null) : new WrappedList(store, key, list, null);
            }
            case 1: {
                Map map2 = this.submap;
                map2.getClass();
                Object value = null;
                try {
                    value = map2.get(key);
                } catch (ClassCastException | NullPointerException e) {
                }
                Collection collection2 = (Collection) value;
                if (collection2 == null) {
                    return null;
                }
                StatsBucket bucket = (StatsBucket) this.owner;
                List list = (List) collection2;
                return list instanceof RandomAccess ? new BucketRandomAccessList(bucket, key, list, null) : new WrappedList(bucket, key, list, null);
            }
            default: {
                Map map3 = this.submap;
                map3.getClass();
                Object value = null;
                try {
                    value = map3.get(key);
                } catch (ClassCastException | NullPointerException e) {
                }
                Collection collection3 = (Collection) value;
                if (collection3 == null) {
                    return null;
                }
                BackingMultimap multimap = (BackingMultimap) this.owner;
                List list = (List) collection3;
                return list instanceof RandomAccess ? new MultimapRandomAccessList(multimap, key, list, null) : new WrappedList(multimap, key, list, null);
            }
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                return this.submap.hashCode();
            case 1:
                return this.submap.hashCode();
            default:
                return this.submap.hashCode();
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public Set keySet() {
        switch (this.kind) {
            case 0:
                // Kind 0 takes its key set from the store. Kinds 1 and default cache the key set
                // on the owner, so every view of the same owner shares one key-set object.
                return ((ListStore) this.owner).keySetView();
            case 1: {
                StatsBucket statsBucket = (StatsBucket) this.owner;
                BucketSetView keys = statsBucket.keySet;
                if (keys != null) {
                    return keys;
                }
                BucketSetView created = new BucketSetView(statsBucket, statsBucket.map);
                statsBucket.keySet = created;
                return created;
            }
            default: {
                BackingMultimap multimap = (BackingMultimap) this.owner;
                Set set = multimap.keySet;
                if (set != null) {
                    return set;
                }
                Set created = multimap.createKeySet();
                multimap.keySet = created;
                return created;
            }
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Object remove(Object key) {
        switch (this.kind) {
            case 0: {
                ListStore store = (ListStore) this.owner;
                Collection collection = (Collection) this.submap.remove(key);
                if (collection == null) {
                    return null;
                }
                // The caller gets a separate copy of the removed values, and then the original is
                // cleared so outstanding wrappers become empty.
                ArrayList list = new ArrayList<>(3);
                list.addAll(collection);
                collection.size();
                collection.clear();
                return list;
            }
            case 1: {
                StatsBucket statsBucket = (StatsBucket) this.owner;
                Collection collection2 = (Collection) this.submap.remove(key);
                if (collection2 == null) {
                    return null;
                }
                ArrayList list = new ArrayList<>(3);
                list.addAll(collection2);
                collection2.size();
                collection2.clear();
                return list;
            }
            default: {
                BackingMultimap multimap = (BackingMultimap) this.owner;
                Map map = this.submap;
                Collection collection3 = (Collection) map.remove(key);
                if (collection3 == null) {
                    return null;
                }
                // The copy is made in a collection supplied by the multimap, so it has the same
                // type the multimap uses for its own values.
                Collection removed = multimap.createCollection();
                removed.addAll(collection3);
                // Must run before the clear below, while the size is still known: removing a key
                // with 3 values from a total of 10 leaves 7.
                multimap.totalSize -= collection3.size();
                collection3.clear();
                return removed;
            }
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int size() {
        switch (this.kind) {
            case 0:
                // Counts keys, not the values stored under them.
                return this.submap.size();
            case 1:
                return this.submap.size();
            default:
                return this.submap.size();
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final String toString() {
        switch (this.kind) {
            case 0:
                return this.submap.toString();
            case 1:
                return this.submap.toString();
            default:
                return this.submap.toString();
        }
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Collection values() {
        // A number chosen by kind (1, 3 or 6) is passed to the values view; the view is created
        // once per AsMapView and then cached.
        int i = 1;
        switch (this.kind) {
            case 0:
                AbstractCollection existing = this.valuesView;
                if (existing != null) {
                    return existing;
                }
                StandaloneInitContinuation values = new StandaloneInitContinuation(this, i);
                this.valuesView = values;
                return values;
            case 1:
                i = 3;
                AbstractCollection existing2 = this.valuesView;
                if (existing2 != null) {
                    return existing2;
                }
                StandaloneInitContinuation values2 = new StandaloneInitContinuation(this, i);
                this.valuesView = values2;
                return values2;
            default:
                i = 6;
                AbstractCollection existing3 = this.valuesView;
                if (existing3 != null) {
                    return existing3;
                }
                StandaloneInitContinuation values3 = new StandaloneInitContinuation(this, i);
                this.valuesView = values3;
                return values3;
        }
    }
}
