// Stand-in for Play Core's task implementation (shrinker's name): completes once, then tells its
// listeners; a listener added after completion is told at once.
package za;

import java.util.ArrayList;
import java.util.List;

public class p_2 extends h_2 {
  private final List<OnCompleteListener> listeners = new ArrayList<>();
  private boolean complete;
  private Object result;
  private Exception exception;

  @Override
  public synchronized boolean j() {
    return complete && exception == null;
  }

  @Override
  public synchronized Object h() {
    if (exception != null) throw new IllegalStateException(exception);
    return result;
  }

  @Override
  public h_2 c(OnCompleteListener listener) {
    synchronized (this) {
      if (!complete) {
        listeners.add(listener);
        return this;
      }
    }
    listener.onComplete(this);
    return this;
  }

  void complete(Object result, Exception exception) {
    List<OnCompleteListener> toTell;
    synchronized (this) {
      if (complete) return;
      complete = true;
      this.result = result;
      this.exception = exception;
      toTell = new ArrayList<>(listeners);
      listeners.clear();
    }
    for (OnCompleteListener listener : toTell) listener.onComplete(this);
  }
}
