// Stand-in for CameraX core's renamed device quirks (cameracore.CoreDeviceQuirks): this device has none.
package cameracore;

import java.util.Collections;
import quirks.QuirkSet;

public final class CoreDeviceQuirks {
  public static final QuirkSet quirks = new QuirkSet(Collections.emptyList());
}
