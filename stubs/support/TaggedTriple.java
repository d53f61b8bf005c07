// Stand-in for a renamed library class (a merged triple): the members app/delegate/TaggedDelegate use.
package support;

public class TaggedTriple {
  public TaggedTriple(Object first, Object second, Object third, int kind) {}
}
