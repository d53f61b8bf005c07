// Stand-in for a renamed library class: the members app/capture/CaptureNode use.
package camera;

public final class FrameRequest {
  public static android.util.Range UNSPECIFIED_FRAME_RATE = new android.util.Range(0, 0);
}
