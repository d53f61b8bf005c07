// Stand-in for a renamed library class: the members legacy/text/LegacyTextDelegate use.
package frames;

public class FrameCacheHolder {
  public Object cache;
}
