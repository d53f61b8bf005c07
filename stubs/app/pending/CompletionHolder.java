// Stand-in for a renamed library class: the members app/ui/data/SurfaceListener use.
package app.pending;

public class CompletionHolder {
  public app.futures.CompletionCallback completer;
}
