// Stand-in for a renamed library interface (concurrent-futures' Completer): the members app/ui/data/SurfaceListener use.
package app.futures;

public interface CompletionCallback {
  boolean complete(Object value);
}
