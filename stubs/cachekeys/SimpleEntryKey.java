// Stand-in for a renamed library class (Fresco's simple cache key): the members app/media/ObjectHolder use.
package cachekeys;

public class SimpleEntryKey implements EntryKey {
  public String sourceString;
}
