// Stand-in for a renamed library class (kotlin metadata's ClassId): the members app/delegate/TaggedDelegate use.
package names;

public class ClassId {
  public Object packageFqName;
}
