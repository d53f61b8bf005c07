// Stand-in for a renamed library class (PreviewView's surface implementation): the members app/media/ObjectHolder use.
package preview;

public class SurfacePreviewImpl extends PreviewImplementation {
  public SurfacePreviewImpl(PreviewLayout layout, Object transformation) {}
}
