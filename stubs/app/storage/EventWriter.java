// Stand-in for a renamed library interface (Crashlytics' metadata writer): the members app/ui/data/SurfaceListener use.
package app.storage;

public interface EventWriter {
  void writeString(String key, String value);
  void writeMap(String key, java.util.Map values, boolean flag);
}
