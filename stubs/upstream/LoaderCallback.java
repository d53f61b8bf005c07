// Stand-in for a renamed library interface (Media3's Loader.Callback): the members app/delegate/TaggedDelegate use.
package upstream;

public interface LoaderCallback {
  errors.LoadErrorAction onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, java.io.IOException error, int errorCount);
  void onLoadStarted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, int retryCount);
  void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs);
  void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);
}
