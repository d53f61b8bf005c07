// Stand-in for a renamed library class (CameraX's ProcessingRequest): the members app/core/TaskHandler and app/capture/CaptureNode use.
package processing;

import java.util.List;

public class ProcessingRequest {
  public int requestId;
  public Object tagKey;
  public ImageCounter imageCounter;
  public int lastProgress;
  public Callback callback;
  public List stageIds;
  public Object future;

  public void reportProgress(int progress) {}

  public static class ImageCounter {
    public void countImage(int format) {}

    public boolean isComplete() {
      return false;
    }
  }

  /** The take-picture callback state. */
  public static class Callback {
    public boolean aborted;
    public boolean started;
    public Completer completer;

    public void onStarted() {}
  }

  public static class Completer {
    public boolean set(Object value) {
      return false;
    }
  }
}
