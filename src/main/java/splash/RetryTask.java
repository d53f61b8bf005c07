package splash;

import app.audio.DispatchRunnable;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UiThreadUtil;
import java.util.Timer;
import java.util.TimerTask;

/** Asks the boot splash hide again on the UI thread, once, and stops its own timer. */
public class RetryTask extends TimerTask {
  private final Timer timer;
  private final ReactApplicationContext context;
  private final boolean fade;

  public RetryTask(Timer timer, ReactApplicationContext context, boolean fade) {
    this.timer = timer;
    this.context = context;
    this.fade = fade;
  }

  @Override
  public void run() {
    UiThreadUtil.runOnUiThread(new DispatchRunnable(context, fade, 10));
    timer.cancel();
  }
}
