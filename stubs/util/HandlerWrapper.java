// Stand-in for a renamed library class (Media3's HandlerWrapper): the members legacy/text/LegacyTextDelegate use.
package util;

public class HandlerWrapper {
  public boolean post(Runnable runnable) { return false; }
}
