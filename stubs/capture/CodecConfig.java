// Stand-in for a renamed library class: the members app/media/ObjectHolder use.
package capture;

public class CodecConfig {
  public CodecConfig(int size) {}
  public void select(int index) {}
}
