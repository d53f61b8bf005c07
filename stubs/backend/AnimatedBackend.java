// Stand-in for a renamed library class (Fresco's animation backend): the members app/delegate/TaggedDelegate use.
package backend;

public class AnimatedBackend {
  public AnimatedBackend(Object helper, support.AnimatedImageResult result, android.graphics.Rect rect, Object downscale) {}
}
