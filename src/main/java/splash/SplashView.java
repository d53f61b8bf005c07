package splash;

import android.app.Activity;
import android.app.Dialog;
import kotlin.jvm.functions.Function0;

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

  /** Takes the splash away, then runs the listener; at once when it is not on screen. */
  public void hide(Function0<?> listener) {
    if (!isShowing()) {
      listener.invoke();
      return;
    }
    setOnDismissListener(dialog -> listener.invoke());
    dismiss();
  }

  /**
   * Shows this copy over the splash, takes the splash away beneath it, then fades this copy out and
   * runs the listener.
   */
  public void hideAnimated(Function0<?> listener) {
    if (fade) {
      getWindow().setWindowAnimations(android.R.style.Animation_Toast);
    }
    setOnShowListener(dialog -> {
      if (SplashController.view != null) {
        SplashController.view.dismiss();
      }
      hide(listener);
    });
    show();
  }
}
