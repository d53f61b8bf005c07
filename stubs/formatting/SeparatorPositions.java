// Stand-in for a renamed library class: the members app/delegate/TaggedDelegate use.
package formatting;

public class SeparatorPositions {
  public int firstSeparator;
  public int secondSeparator;
  public int textLength;
}
