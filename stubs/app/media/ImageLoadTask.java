// Stand-in for a renamed library class (an image load task): the members app/ui/data/RunnableTask uses.
package app.media;

public class ImageLoadTask {
  public Helper helper;

  public static class Helper {
    public Object source;
  }
}
