// Stand-in for a renamed library class (PreviewView's texture implementation): the members app/media/ObjectHolder use.
package preview;

public class TexturePreviewImpl extends PreviewImplementation {
  public boolean surfaceInvalidated;
  public java.util.concurrent.atomic.AtomicReference completerRef;
  public TexturePreviewImpl(PreviewLayout layout, Object transformation) {}
}
