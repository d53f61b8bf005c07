// Stand-in for a renamed library class (CameraX's TagBundle image info): the members app/consent/ConsentStore use.
package metadata;

public class FrameInfo {
  public FrameInfo(Object tag, androidx.camera.core.impl.Y0_2 tags, long timestamp) {}
}
