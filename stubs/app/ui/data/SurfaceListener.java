// Stand-in for the merged library Runnable unbuilt/app/ui/data/SurfaceListener.kt: the constructor DispatchRunnable kind 1 calls.
package app.ui.data;

public class SurfaceListener implements Runnable {
  public final int type;
  public final Object target;

  public SurfaceListener(int type, Object target) {
    this.type = type;
    this.target = target;
  }

  @Override
  public void run() {}
}
