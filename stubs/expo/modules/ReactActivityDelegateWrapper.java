// Stand-in for Expo's ReactActivityDelegateWrapper: hands every call on to the wrapped delegate
// (Expo's lifecycle listeners are not part of this app).
package expo.modules;

import android.content.Intent;
import android.os.Bundle;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;

public class ReactActivityDelegateWrapper extends ReactActivityDelegate {
  private final ReactActivityDelegate delegate;

  public ReactActivityDelegateWrapper(
      ReactActivity activity, boolean isNewArchitectureEnabled, ReactActivityDelegate delegate) {
    super(activity, delegate.getMainComponentName());
    this.delegate = delegate;
  }

  @Override public ReactInstanceManager getReactInstanceManager() { return delegate.getReactInstanceManager(); }
  @Override public void onCreate(Bundle savedInstanceState) { delegate.onCreate(savedInstanceState); }
  @Override public void onResume() { delegate.onResume(); }
  @Override public void onPause() { delegate.onPause(); }
  @Override public void onDestroy() { delegate.onDestroy(); }
  @Override public boolean onBackPressed() { return delegate.onBackPressed(); }
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { delegate.onActivityResult(requestCode, resultCode, data); }
  @Override public boolean onNewIntent(Intent intent) { return delegate.onNewIntent(intent); }
}
