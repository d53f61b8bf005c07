// Stand-in for a renamed library class: the members app/ui/data/RunnableTask use.
package app.playlist;

public class ImageBuffer {
  public boolean isLoading;
  public void setActive(boolean active) {}
  public void load(android.net.Uri uri) {}
}
