// Stand-in for a renamed library interface (Fresco's animation backend provider): the members app/delegate/TaggedDelegate use.
package backend;

public interface AnimatedBackendProvider {
  AnimatedBackend createAnimationBackend(support.AnimatedImageResult result, android.graphics.Rect rect);
}
