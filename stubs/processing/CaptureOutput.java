// Stand-in for a renamed library class (CameraX's capture node output): the consumer app/capture/CaptureNode feeds.
package processing;

public class CaptureOutput {
  public Consumer imageConsumer;

  public static class Consumer {
    public void accept(Object value) {}
  }
}
