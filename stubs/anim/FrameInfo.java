// Stand-in for a renamed library class (Fresco's AnimatedDrawableFrameInfo): the members legacy/text/LegacyTextDelegate use.
package anim;

public class FrameInfo {
  public int xOffset;
  public int yOffset;
  public int width;
  public int height;
  public Object blendOperation;
  public Object disposalMethod;
}
