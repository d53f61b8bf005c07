// Stand-in for React Native's ReactInstanceManager: creates the ReactApplicationContext and its
// packages' modules once, follows the host activity, and plays the JavaScript side for back
// presses (no JS handler, so the activity's default handling runs).
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.UIManagerModule;
import java.util.Collections;
import java.util.List;

public class ReactInstanceManager {
  private final ReactApplicationContext context;
  private final List<ReactPackage> packages;
  private DefaultHardwareBackBtnHandler backHandler;
  private Configuration lastConfiguration;

  ReactInstanceManager(Application application, List<ReactPackage> packages) {
    this.context = new ReactApplicationContext(application);
    this.packages = packages;
    context.addModules(Collections.singletonList(new UIManagerModule(context)));
    for (ReactPackage reactPackage : packages) {
      context.addModules(reactPackage.createNativeModules(context));
    }
  }

  public ReactApplicationContext getCurrentReactContext() {
    return context;
  }

  public List<ReactPackage> getPackages() {
    return packages;
  }

  public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
    backHandler = handler;
    context.onHostResume(activity);
  }

  public void onHostPause(Activity activity) {
    context.onHostPause();
  }

  public void onHostDestroy(Activity activity) {
    if (context.getCurrentActivity() == activity) {
      backHandler = null;
      context.onHostDestroy();
    }
  }

  public void onBackPressed() {
    if (backHandler != null) {
      backHandler.invokeDefaultOnBackPressed();
    }
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    context.onActivityResult(activity, requestCode, resultCode, data);
  }

  public void onNewIntent(Intent intent) {
    context.onNewIntent(intent);
  }

  public void onConfigurationChanged(Context updatedContext, Configuration newConfig) {
    lastConfiguration = newConfig;
  }

  /** The last configuration handed on by the host activity. */
  public Configuration getLastConfiguration() {
    return lastConfiguration;
  }
}
