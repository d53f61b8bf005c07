// Stand-in for a renamed library class (a merged Runnable): the members app/dispatch/DispatchHolder use.
package audio;

public class AudioSinkErrorRunnable implements Runnable {
  public AudioSinkErrorRunnable(Object dispatcher, Exception error, int kind) {}
  public void run() {}
}
