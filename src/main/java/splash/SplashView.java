package splash;

import android.app.Activity;
import android.app.Dialog;

/** The boot splash: a dialog in the boot theme that covers the activity until it is hidden. */
public class SplashView extends Dialog {
  private final boolean fade;

  public SplashView(Activity activity, int themeResId, boolean fade) {
    super(activity, themeResId);
    this.fade = fade;
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    setOnShowListener(dialog -> SplashController.state = SplashState.VISIBLE);
  }
}
