// Stand-in for a renamed library class (Media3's frame rendered adapter): the members app/core/TaskHandler use.
package codec;

public class FrameRenderedAdapter implements android.media.MediaCodec.OnFrameRenderedListener {
  public FrameRenderedAdapter(Object owner, Object listener, int kind) {}
  public void onFrameRendered(android.media.MediaCodec codec, long presentationTimeUs, long nanoTime) {}
}
