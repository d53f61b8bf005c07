// Stand-in for a renamed library class (a disk LRU cache on Okio paths): the members legacy/text/LegacyTextDelegate uses.
package filecache;

import paths.FilePath;

public class FileCache {
  public FileSystem fileSystem;

  public static void completeEdit(FileCache cache, Object editor, boolean success) {}

  public static class FileSystem {
    public boolean exists(FilePath path) {
      return false;
    }

    public Object sink(FilePath path) {
      return null;
    }
  }
}
