// Stand-in for React Native's NativeViewHierarchyManager: resolves a view by its id (React's view
// tag) in the current activity.
package com.facebook.react.uimanager;

import android.app.Activity;
import android.view.View;
import com.facebook.react.bridge.ReactContext;

public class NativeViewHierarchyManager {
  private final ReactContext context;

  NativeViewHierarchyManager(ReactContext context) {
    this.context = context;
  }

  public View resolveView(int tag) {
    Activity activity = context.getCurrentActivity();
    return activity != null ? activity.findViewById(tag) : null;
  }
}
