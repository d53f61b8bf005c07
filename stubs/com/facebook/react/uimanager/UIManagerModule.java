// Stand-in for React Native's UIManagerModule: a core module; UI blocks run later on the UI thread.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.UiThreadUtil;

public class UIManagerModule extends ReactContextBaseJavaModule {
  private final NativeViewHierarchyManager viewHierarchyManager;

  public UIManagerModule(ReactApplicationContext reactContext) {
    super(reactContext);
    viewHierarchyManager = new NativeViewHierarchyManager(reactContext);
  }

  public void addUIBlock(UIBlock block) {
    UiThreadUtil.runOnUiThread(() -> block.execute(viewHierarchyManager));
  }

  @Override
  public String getName() {
    return "UIManager";
  }
}
