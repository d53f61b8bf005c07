// Stand-in for a renamed library class (CameraX's TakePictureRequest): the members app/ui/data/RunnableTask uses.
package app.capture;

import java.util.concurrent.Executor;

public class CaptureRequestHolder {
  public Executor executor;
  public Target target;

  /** The request's app callback: its continuation and output. */
  public static class Target {
    public Object continuation;
    public Object outputFile;
    public Object configHolder;
  }
}
