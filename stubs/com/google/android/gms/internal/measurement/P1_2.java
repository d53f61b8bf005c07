// Stand-in for the shrinker-named merged class com.google.android.gms.internal.measurement.P1_2: the
// image reader members app/consent/ConsentStore calls, the fields legacy/text/LegacyTextDelegate reads,
// and the request-tracker restart q() that SystemEventReceiver kind 5 calls.
package com.google.android.gms.internal.measurement;

import android.view.Surface;
import imaging.ImageFrame;
import java.util.concurrent.Executor;

public class P1_2 {
  public boolean b;
  public Object c;
  public Object d;

  public ImageFrame a() {
    return null;
  }

  public int b() {
    return 0;
  }

  public void c() {}

  public void close() {}

  public int f() {
    return 0;
  }

  public void g(Object listener, Executor executor) {}

  public int getHeight() {
    return 0;
  }

  public Surface getSurface() {
    return null;
  }

  public int getWidth() {
    return 0;
  }

  public ImageFrame o() {
    return null;
  }

  public int restarts;

  public void q() {
    restarts++;
  }
}
