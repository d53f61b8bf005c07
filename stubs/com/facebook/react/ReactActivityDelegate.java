// Stand-in for React Native's ReactActivityDelegate: on create it shows a ReactRootView with the
// main component and forwards the activity's life cycle to the ReactInstanceManager.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ReactActivityDelegate {
  private final Activity activity;
  private final String mainComponentName;
  private ReactRootView rootView;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    this.activity = activity;
    this.mainComponentName = mainComponentName;
  }

  protected ReactNativeHost getReactNativeHost() {
    return ((ReactApplication) activity.getApplication()).getReactNativeHost();
  }

  public ReactInstanceManager getReactInstanceManager() {
    return getReactNativeHost().getReactInstanceManager();
  }

  public String getMainComponentName() {
    return mainComponentName;
  }

  protected boolean isFabricEnabled() {
    return false;
  }

  protected ReactRootView createRootView() {
    return new ReactRootView(activity);
  }

  public void onCreate(Bundle savedInstanceState) {
    rootView = createRootView();
    rootView.startReactApplication(getReactInstanceManager(), mainComponentName);
    activity.setContentView(rootView);
  }

  public void onResume() {
    getReactInstanceManager().onHostResume(activity, (ReactActivity) activity);
  }

  public void onPause() {
    getReactInstanceManager().onHostPause(activity);
  }

  public void onDestroy() {
    getReactInstanceManager().onHostDestroy(activity);
  }

  public boolean onBackPressed() {
    getReactInstanceManager().onBackPressed();
    return true;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    getReactInstanceManager().onActivityResult(activity, requestCode, resultCode, data);
  }

  public boolean onNewIntent(Intent intent) {
    getReactInstanceManager().onNewIntent(intent);
    return true;
  }
}
