// Stand-in for a renamed library class (the differ's settings): the members app/media/ObjectHolder use.
package diffing;

public class DiffSettings {
  public Object itemCallback;
}
