// Stand-in for a renamed library class (Media3's Loader.LoadErrorAction): the members app/delegate/TaggedDelegate use.
package errors;

public class LoadErrorAction {
  public LoadErrorAction(int type, long retryDelayMs, boolean flag) {}
  public boolean isRetry() { return false; }
}
