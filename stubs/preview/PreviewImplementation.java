// Stand-in for a renamed library class (PreviewView's implementation): the members app/media/ObjectHolder use.
package preview;

public abstract class PreviewImplementation {
  public void start(capture.FrameRequest request, Object listener) {}
}
