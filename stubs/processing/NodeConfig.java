// Stand-in for a renamed library class: the members app/capture/CaptureNode use.
package processing;

public class NodeConfig {
  public java.util.List formats;
}
