// Stand-in for a renamed library class (CameraX's RequestWithCallback): the members app/ui/data/RunnableTask
// and SurfaceListener use.
package app.capture;

import java.util.concurrent.Future;

public class CaptureState {
  public boolean aborted;
  public CaptureHolder captureHolder;
  public CaptureRequestHolder request;

  public void abort() {}

  public void markCaptured() {}

  public static class CaptureHolder {
    public Future future;
  }
}
