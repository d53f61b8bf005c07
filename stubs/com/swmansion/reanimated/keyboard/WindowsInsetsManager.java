// Stand-in for Reanimated's WindowsInsetsManager: the shrinker-named call DispatchRunnable kind 9 makes.
package com.swmansion.reanimated.keyboard;

public class WindowsInsetsManager {
  public static void c(WindowsInsetsManager manager, boolean flag) {}
}
