// Stand-in for a renamed library class: the members legacy/text/LegacyTextDelegate use.
package cachewrap;

public class CacheWrapper {
  public Object delegate;
}
