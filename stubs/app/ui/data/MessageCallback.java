// Stand-in for a renamed library class (a merged callback): the members app/ui/data/SurfaceListener use.
package app.ui.data;

public class MessageCallback {
  public MessageCallback(int kind) {}
}
