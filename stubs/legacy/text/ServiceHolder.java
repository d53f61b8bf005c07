// Stand-in for a renamed library class: the members app/media/ObjectHolder use.
package legacy.text;

public class ServiceHolder {
  public Object registry;
}
