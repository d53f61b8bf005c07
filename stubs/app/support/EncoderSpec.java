// Stand-in for a renamed library class: the members app/capture/CaptureNode use.
package app.support;

public class EncoderSpec {
  public Object bitrateRange;
}
