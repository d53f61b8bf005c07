// Stand-in for a renamed library interface (Fresco's cache key): the members app/media/ObjectHolder use.
package cachekeys;

public interface EntryKey {
}
