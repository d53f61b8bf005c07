// Stand-in for a renamed library class (PreviewView's texture callback): the members app/core/TaskHandler use.
package preview;

public class TextureCallback {
  public TexturePreviewImpl owner;
}
