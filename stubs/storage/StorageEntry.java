// Stand-in for a renamed library class (Fresco's DiskStorage entry): the members app/consent/ConsentStore use.
package storage;

public class StorageEntry {
  public StorageEntry(String id, java.io.File file) {}
}
