// Stand-in for a renamed library class (a merged holder): the members app/media/ObjectHolder use.
package holders;

public class MultiHolder {
  public Object payload;
  public MultiHolder(int kind) {}
  public MultiHolder(int kind, boolean flag) {}
}
