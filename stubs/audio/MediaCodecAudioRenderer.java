// Stand-in for a renamed library class (Media3's MediaCodecAudioRenderer): the event dispatcher app/dispatch/DispatchHolder reads.
package audio;

import android.os.Handler;

public class MediaCodecAudioRenderer {
  public EventDispatcher eventDispatcher;

  public static class EventDispatcher {
    public Handler handler;
  }
}
