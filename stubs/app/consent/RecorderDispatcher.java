// Stand-in for a renamed library class (a merged dispatcher): the members app/core/TaskHandler use.
package app.consent;

public class RecorderDispatcher implements analytics.AnalyticsEventReceiver {
  public Object loudnessController;
  public Object codecs;
  public void onEvent(android.os.Bundle params, String name) {}
  public void unregisterCodec(android.media.MediaCodec codec) {}
}
