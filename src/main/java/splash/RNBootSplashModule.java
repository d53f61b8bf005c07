package splash;

import app.audio.DispatchRunnable;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;

/** The module JavaScript calls to hide the boot splash, plainly or with a fade. */
public class RNBootSplashModule extends ReactContextBaseJavaModule {
  public RNBootSplashModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNBootSplash";
  }

  @ReactMethod
  public void hide(boolean fade) {
    UiThreadUtil.runOnUiThread(new DispatchRunnable(getReactApplicationContext(), fade, 10));
  }
}
