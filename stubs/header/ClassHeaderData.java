// Stand-in for a renamed library class (kotlin metadata's header data): the members app/delegate/TaggedDelegate use.
package header;

public class ClassHeaderData {
  public int[] version;
  public String multifileClassName;
}
