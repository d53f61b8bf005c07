// Stand-in for a renamed library class (a merged Runnable): the members app/ui/data/RunnableTask use.
package app.capture;

public class CaptureTask implements Runnable {
  public CaptureTask(Object request, Object image, int kind) {}
  public void run() {}
}
