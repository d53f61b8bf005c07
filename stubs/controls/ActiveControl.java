// Stand-in for a renamed library class (a CameraX camera control): the fields DispatchRunnable kind 1 uses.
package controls;

import camera.CaptureManager;
import concurrent.ResultSink;
import java.util.concurrent.Executor;

public class ActiveControl {
  public boolean active;
  public boolean pending;
  public CaptureManager manager;
  public Executor executor;
  public ResultSink completer;
}
