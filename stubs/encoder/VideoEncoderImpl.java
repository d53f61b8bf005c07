// Stand-in for a renamed library class (CameraX's EncoderImpl): the members app/consent/ConsentStore use.
package encoder;

public class VideoEncoderImpl {
  public Object input;
  public android.media.MediaFormat mediaFormat;
  public void start() {}
  public void pause() {}
}
