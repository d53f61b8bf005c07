// Stand-in for a renamed library class (CameraX's ImageProxy): the members app/capture/CaptureNode and app/dispatch/DispatchHolder use.
package camera;

import androidx.camera.core.impl.Y0_2;
import java.nio.ByteBuffer;

public class ImageProxy {
  public int format;

  public void close() {}

  public ImageInfo getImageInfo() {
    return null;
  }

  public Plane[] getPlanes() {
    return null;
  }

  public static class ImageInfo {
    public Y0_2 getTagBundle() {
      return null;
    }
  }

  public static class Plane {
    public ByteBuffer getBuffer() {
      return null;
    }
  }
}
