// Stand-in for a renamed library class (PreviewView's stream state observer): the members app/media/ObjectHolder use.
package preview;

public class StreamStateObserver {
  public StreamStateObserver(Object cameraInfo, Object streamState, Object implementation) {}
}
