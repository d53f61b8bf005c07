// Stand-in for a renamed library class (a file cache entry): the members legacy/text/LegacyTextDelegate use.
package filecache;

public class FileEntry {
  public Object currentEditor;
  public java.util.List dirtyFiles;
}
