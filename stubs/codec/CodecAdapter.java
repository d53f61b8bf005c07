// Stand-in for a renamed library interface (Media3's MediaCodecAdapter): the members app/core/TaskHandler use.
package codec;

public interface CodecAdapter {
  void queueSecureInputBuffer(int index, codecdata.CryptoData info, long timeUs, int flags);
  void setParameters(android.os.Bundle properties);
  void queueInputBuffer(int index, int size, long presentationTimeUs, int flags);
  android.media.MediaFormat getOutputFormat();
  void detachOutputSurface();
  void flush();
  void setVideoScalingMode(int mode);
  java.nio.ByteBuffer getInputBuffer(int index);
  void setOutputSurface(android.view.Surface surface);
  void releaseOutputBuffer(int index);
  void setOnFrameRenderedListener(frames.FrameRenderListener listener, android.os.Handler handler);
  void releaseOutputBuffer(int index, long renderTimeNs);
  int dequeueInputBufferIndex();
  int dequeueOutputBufferIndex(android.media.MediaCodec.BufferInfo info);
  void release();
  java.nio.ByteBuffer getOutputBuffer(int index);
}
