// Stand-in for a renamed library class (kotlin-reflect's annotation loader): the members app/capture/CaptureNode use.
package loader;

public class ConfigHolder {
  public boolean isIgnored(names.ClassId classId) { return false; }
  public app.capture.CaptureNode loadAnnotation(names.ClassId classId, Object source, java.util.List result) { return null; }
  public static Object createConstant(ConfigHolder loader, names.Name name, Object value) { return null; }
}
