// Stand-in for a renamed library class (Crashlytics' key-value store): the members legacy/text/LegacyTextDelegate use.
package keyvalue;

public class KeyValueStore {
  public KeyValueStore(int maxEntries) {}
  public boolean put(String key, String value) { return false; }
}
