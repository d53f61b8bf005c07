// Stand-in for a renamed library class (CameraX's encoder input): the members app/consent/ConsentStore use.
package encoder;

public class EncoderInput {
  public void prepare() {}
}
