// Stand-in for a renamed library interface (Media3's Consumer): the members app/media/ObjectHolder use.
package mediautil;

public interface EventListenerAction {
  void accept(Object value);
}
