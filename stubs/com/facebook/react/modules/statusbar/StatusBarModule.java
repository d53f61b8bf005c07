// Stand-in for React Native's StatusBarModule: the shrinker-named call DispatchRunnable kind 8 makes.
package com.facebook.react.modules.statusbar;

import android.app.Activity;

public class StatusBarModule {
  public static void a(Activity activity, boolean flag) {}
}
