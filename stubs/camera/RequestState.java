// Stand-in for a renamed library class: the members app/capture/CaptureNode use.
package camera;

public class RequestState {
  public Object lock = new Object();
  public Object reader;
  public int acquiredCount;
}
