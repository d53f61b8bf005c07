// Stand-in for a renamed library class (kotlin metadata's Name): the members app/media/ObjectHolder use.
package names;

public class SimpleName {
  public String asString() { return null; }
}
