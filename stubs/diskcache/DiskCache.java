// Stand-in for a renamed library class (a disk LRU cache): the members legacy/text/LegacyTextDelegate use.
package diskcache;

public class DiskCache {
  public int valueCount;
  public java.io.File directory;
  public static void completeEdit(DiskCache cache, Object editor, boolean success) {}
}
