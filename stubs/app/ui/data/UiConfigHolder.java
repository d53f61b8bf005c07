// Stand-in for a renamed library class (a merged config holder): the members app/media/ObjectHolder and app/core/TaskHandler use.
package app.ui.data;

public class UiConfigHolder {
  public Object pendingResult;
  public void notifyCaptureStarted() {}
  public void notifyCaptureFailed() {}
  public UiConfigHolder(uiconfig.ConfigHolder config, int kind) {}
}
