// Stand-in for a renamed library class (CameraX's VideoEncoderConfig): the builder app/capture/CaptureNode fills.
package encoder;

public class VideoEncoderConfig {
  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {
    public Object mimeType;
    public Object inputTimebase;
    public Object resolution;
    public Object bitrate;
    public Object frameRate;
    public Object bitDepth;
    public Object dataSpace;

    public Object build() {
      return null;
    }
  }
}
