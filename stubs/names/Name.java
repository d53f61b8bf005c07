// Stand-in for a renamed library class (kotlin metadata's Name): the members app/delegate/TaggedDelegate use.
package names;

public class Name {
  public String asString() { return null; }
}
