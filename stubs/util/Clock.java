// Stand-in for a renamed library class (Media3's Clock): the members legacy/text/LegacyTextDelegate use.
package util;

public class Clock {
  public HandlerWrapper createHandler(android.os.Looper looper, Object callback) { return null; }
}
