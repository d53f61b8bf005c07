// Stand-in for a shrinker-named Play services helper: the members app/core/TaskHandler use.
package com.google.android.gms.common;

public class a_2 {
  public static void t(android.view.MenuItem item, Object label) {}
}
