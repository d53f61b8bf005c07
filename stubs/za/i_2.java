// Stand-in for Play Core's TaskCompletionSource (shrinker's name): a is the task it completes.
package za;

public class i_2 {
  public final p_2 a = new p_2();

  public void setResult(Object result) {
    a.complete(result, null);
  }

  public void setException(Exception exception) {
    a.complete(null, exception);
  }
}
