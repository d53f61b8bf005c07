// Stand-in for a renamed library class (a merged dispatcher): the members app/core/TaskHandler use, and
// the routing holder of Media3's audio capabilities receiver that app/audio/AudioRoutingListener reads.
package app.consent;

public class RecorderDispatcher implements analytics.AnalyticsEventReceiver {
  public Object loudnessController;
  public Object codecs;
  public Object output;
  public Object routingListener;
  public void onEvent(android.os.Bundle params, String name) {}
  public void unregisterCodec(android.media.MediaCodec codec) {}
}
