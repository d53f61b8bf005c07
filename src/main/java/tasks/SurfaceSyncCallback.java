package tasks;

import splash.SplashController;

/** A task posted to the UI thread; kind 6 shows the boot splash that MainActivity set up. */
public class SurfaceSyncCallback implements Runnable {
  private final int kind;

  public SurfaceSyncCallback(int kind) {
    this.kind = kind;
  }

  @Override
  public void run() {
    if (kind == 6) {
      SplashController.show();
    }
  }
}
