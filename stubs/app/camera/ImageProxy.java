// Stand-in for a renamed library class (CameraX's ImageProxy): the members app/ui/data/RunnableTask use.
package app.camera;

public class ImageProxy {
  public void close() {}
}
