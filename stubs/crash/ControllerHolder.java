// Stand-in for a renamed library class: the members app/dispatch/DispatchHolder use.
package crash;

public class ControllerHolder {
  public Object controller;
}
