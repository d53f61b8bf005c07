// Stand-in for React Native's JavaTimerManager: the shrinker-named call DispatchRunnable kind 7 makes.
package com.facebook.react.modules.core;

public class JavaTimerManager {
  public static void c(JavaTimerManager manager, boolean enabled) {}
}
