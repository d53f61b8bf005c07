package splash;

/**
 * The boot splash of the process: its theme (-1 until MainActivity first sets it up), its state and
 * the dialog that shows it over the React root.
 */
public final class SplashController {
  public static int themeResId = -1;
  public static SplashState state = SplashState.HIDDEN;
  public static SplashView view;
  public static SplashView animatedView;

  private SplashController() {}

  /** Shows the splash that MainActivity set up, if it is still waiting to be shown. */
  public static void show() {
    if (view != null && state == SplashState.INITIALIZING) {
      view.show();
    }
  }

  /** Once the splash is hidden: takes away any splash dialog still there and forgets them. */
  public static void finish() {
    for (SplashView splash : new SplashView[] {view, animatedView}) {
      if (splash != null && splash.isShowing()) {
        splash.dismiss();
      }
    }
    view = null;
    animatedView = null;
  }
}
