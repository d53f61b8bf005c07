// Stand-in for CameraX's renamed quirk list (quirks.QuirkSet): the quirks of a device, looked up by class.
package quirks;

import java.util.List;

public final class QuirkSet {
  private final List<?> quirks;

  public QuirkSet(List<?> quirks) {
    this.quirks = quirks;
  }

  public Object get(Class<?> type) {
    for (Object quirk : quirks) {
      if (type.isInstance(quirk)) return quirk;
    }
    return null;
  }

  public boolean contains(Class<?> type) {
    return get(type) != null;
  }
}
