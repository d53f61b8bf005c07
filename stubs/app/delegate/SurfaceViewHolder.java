// Stand-in for a renamed library class: the members app/media/ObjectHolder use.
package app.delegate;

public class SurfaceViewHolder {
  public Object session;
}
