// Stand-in for a renamed library class: the members app/capture/CaptureNode use.
package processing;

public class ImageProxyBuffer {
  public ImageProxyBuffer(Object request, camera.ImageProxy image) {}
}
