// Stand-in for a renamed library class (Fresco's animation helper): the members app/delegate/TaggedDelegate use.
package animated;

public class AnimationHelper {
  public AnimationHelper(int kind) {}
}
