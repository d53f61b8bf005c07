// Stand-in for a renamed library class (CameraX's TakePictureCallback): the state app/ui/data/RunnableTask and SurfaceListener read.
package app.capture;

public class ImageCaptureCallback {
  public CaptureState state;
}
