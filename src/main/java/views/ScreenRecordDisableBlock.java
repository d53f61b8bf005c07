package views;

import android.view.View;
import android.view.ViewTreeObserver;

import splash.SplashController;
import splash.SplashState;

/** Kind 2: holds back the first draw of the content view until the boot splash is on screen. */
public class ScreenRecordDisableBlock implements ViewTreeObserver.OnPreDrawListener {
  private final int kind;
  private final View view;

  public ScreenRecordDisableBlock(int kind, View view) {
    this.kind = kind;
    this.view = view;
  }

  @Override
  public boolean onPreDraw() {
    if (SplashController.state == SplashState.INITIALIZING) {
      return false;
    }
    view.getViewTreeObserver().removeOnPreDrawListener(this);
    return true;
  }
}
