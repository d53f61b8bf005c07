// Stand-in for React Native's DebugOverlayController: the shrinker-named call DispatchRunnable kind 6 makes.
package com.facebook.react.devsupport;

public class DebugOverlayController {
  public static void a(boolean enabled, DebugOverlayController controller) {}
}
