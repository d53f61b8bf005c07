// Stand-in for a renamed library type (CameraX's future completer): fails the future it completes.
package concurrent;

public interface ResultSink {
  void fail(Throwable error);
}
