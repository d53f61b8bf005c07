// Stand-in for a renamed library class (Fresco's DiskStorage): the members app/consent/ConsentStore use.
package storage;

public class DiskStorage {
  public static android.util.Pair parseFileInfo(DiskStorage storage, java.io.File file) { return null; }
}
