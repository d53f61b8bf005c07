// Stand-in for a renamed library class (Fresco's): the members app/delegate/TaggedDelegate use.
package support;

public class AnimatedImageResult {
}
