// Stand-in for a renamed library interface (concurrent-futures' Completer): the members app/delegate/TaggedDelegate use.
package concurrent;

public interface Completer {
  boolean set(Object value);
  boolean setException(Throwable error);
}
