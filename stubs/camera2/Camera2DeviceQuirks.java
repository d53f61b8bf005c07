// Stand-in for CameraX camera2's renamed device quirks (camera2.Camera2DeviceQuirks): this device has none.
package camera2;

import java.util.Collections;
import quirks.QuirkSet;

public final class Camera2DeviceQuirks {
  public static final QuirkSet quirks = new QuirkSet(Collections.emptyList());
}
