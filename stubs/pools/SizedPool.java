// Stand-in for a renamed library class: the members app/consent/ConsentStore use.
package pools;

public class SizedPool {
  public SizedPool(int size) {}
}
