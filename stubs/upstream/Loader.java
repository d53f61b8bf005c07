// Stand-in for a renamed library class (Media3's Loader): the members app/delegate/TaggedDelegate use.
package upstream;

public class Loader {
  public static errors.LoadErrorAction DONT_RETRY;
  public void startLoading(ParsingLoadable loadable, Object callback, int retryCount) {}
}
