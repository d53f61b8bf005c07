// Stand-in for a renamed library class (a merged mapper): the members legacy/text/LegacyTextDelegate use.
package mlsupport;

public class LineTextMapper {
  public LineTextMapper(int kind) {}
}
