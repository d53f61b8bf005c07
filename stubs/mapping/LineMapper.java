// Stand-in for a renamed library class (a merged mapper): the members legacy/text/LegacyTextDelegate use.
package mapping;

public class LineMapper {
  public LineMapper(int kind) {}
}
