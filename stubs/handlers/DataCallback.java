// Stand-in for a renamed library class (a merged callback): the members app/consent/ConsentStore use.
package handlers;

public class DataCallback {
  public DataCallback(Object owner) {}
}
