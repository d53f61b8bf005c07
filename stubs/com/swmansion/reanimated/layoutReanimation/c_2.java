// Stand-in for a shrinker-named merged Runnable: the members app/media/ObjectHolder use.
package com.swmansion.reanimated.layoutReanimation;

public class c_2 implements Runnable {
  public c_2(int kind, Object first, Object second) {}
  public void run() {}
}
