// Stand-in for a renamed library interface (Fresco's frame cache listener): the members app/delegate/TaggedDelegate use.
package animated;

public interface CacheEventListener {
  void onAdded(Object event);
  void onReleased(Object event);
  void onRemoved(Object event);
}
