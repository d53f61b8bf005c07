// Stand-in for a renamed library class (a disk cache entry): the members legacy/text/LegacyTextDelegate use.
package diskcache;

public class CacheEntry {
  public boolean readable;
  public Object currentEditor;
  public java.io.File[] dirtyFiles;
}
