package splash;

import android.app.Activity;
import android.window.SplashScreen;
import android.window.SplashScreenView;

/** On API 31 and above, removes the system splash at once: the boot splash dialog takes over. */
public class ExitAnimationListener implements SplashScreen.OnExitAnimationListener {
  private final Activity activity;

  public ExitAnimationListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onSplashScreenExit(SplashScreenView view) {
    view.remove();
  }
}
