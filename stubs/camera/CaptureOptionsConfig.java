// Stand-in for CameraX camera2's renamed capture-request option config (camera.CaptureOptionsConfig):
// a kind and its options; createOption names a capture request key as an option.
package camera;

import android.hardware.camera2.CaptureRequest;

public final class CaptureOptionsConfig {
  public final int kind;
  public final Object options;

  public CaptureOptionsConfig(int kind, Object options) {
    this.kind = kind;
    this.options = options;
  }

  public static Object createOption(CaptureRequest.Key<?> key) {
    return key;
  }
}
