// Stand-in for a renamed library class (a merged parser): the members app/delegate/TaggedDelegate use.
package misc;

public class TaggedParser {
  public TaggedParser(int kind) {}
}
