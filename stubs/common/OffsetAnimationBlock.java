// Stand-in for a renamed library class (a coroutine block): the members app/consent/ConsentStore use.
package common;

public class OffsetAnimationBlock {
  public OffsetAnimationBlock(Object owner, Object continuation) {}
}
