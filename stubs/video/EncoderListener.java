// Stand-in for a renamed library class (the recorder's encoder callback): the members app/consent/ConsentStore use.
package video;

public class EncoderListener {
  public EncoderListener(VideoRecorder recorder) {}
}
