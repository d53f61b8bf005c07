// Stand-in for a renamed library class (PreviewView's texture implementation): the members app/media/ObjectHolder and app/core/TaskHandler use.
package preview;

public class TexturePreviewImpl extends PreviewImplementation {
  public android.graphics.SurfaceTexture pendingSurfaceTexture;
  public boolean surfaceInvalidated;
  public java.util.concurrent.atomic.AtomicReference completerRef;
  public TexturePreviewImpl(PreviewLayout layout, Object transformation) {}
}
