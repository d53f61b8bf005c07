// Stand-in for a renamed library class (Crashlytics' key-value store): the members app/ui/data/SurfaceListener use.
package app.storage;

public class StringTruncator {
  public java.util.Map<String, Object> values;
}
