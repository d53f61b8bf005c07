// Stand-in for React Native's default activity delegate (DefaultReactActivityDelegate), named
// host.MessageData where MainActivity calls it: a ReactActivityDelegate that knows whether Fabric
// is enabled.
package host;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

public class MessageData extends ReactActivityDelegate {
  private final boolean fabricEnabled;

  public MessageData(ReactActivity activity, String mainComponentName, boolean fabricEnabled) {
    super(activity, mainComponentName);
    this.fabricEnabled = fabricEnabled;
  }

  @Override
  protected boolean isFabricEnabled() {
    return fabricEnabled;
  }
}
