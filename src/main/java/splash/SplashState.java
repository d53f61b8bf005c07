package splash;

/** Where the boot splash is: set up, on screen, going, or gone. */
public enum SplashState {
  INITIALIZING,
  VISIBLE,
  HIDING,
  HIDDEN
}
