// Stand-in for a renamed library class (Play services' ObjectWrapper): the members legacy/text/LegacyTextDelegate use.
package legacy.text;

public class Wrapped {
  public Wrapped(Object value) {}
}
