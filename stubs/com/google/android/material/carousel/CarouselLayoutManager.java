// Stand-in for Material's CarouselLayoutManager under its shrinker member name: the members app/ui/data/SurfaceListener use.
package com.google.android.material.carousel;

public class CarouselLayoutManager {
  public void n0() {}
}
