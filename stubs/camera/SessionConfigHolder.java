// Stand-in for a renamed library class: the members app/capture/CaptureNode use.
package camera;

public class SessionConfigHolder {
  public Object bitDepth;
}
