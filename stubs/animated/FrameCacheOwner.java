// Stand-in for a renamed library class (Fresco's frame cache): the members app/delegate/TaggedDelegate use.
package animated;

public class FrameCacheOwner {
}
