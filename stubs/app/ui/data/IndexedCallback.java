// Stand-in for a renamed library class (a merged callback): the members app/media/ObjectHolder use.
package app.ui.data;

public class IndexedCallback {
  public IndexedCallback(Object first, Object second, Object third, int kind) {}
}
