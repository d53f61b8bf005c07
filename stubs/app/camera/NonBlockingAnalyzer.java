// Stand-in for a renamed library class (CameraX's non-blocking analyzer): the members app/ui/data/SurfaceListener use.
package app.camera;

public class NonBlockingAnalyzer {
  public Object lock = new Object();
  public Object postedImage;
  public Object cachedImage;
  public void analyze(Object image) {}
}
