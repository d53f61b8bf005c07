// Stand-in for CameraX's CameraInternal under its shrinker name: the members app/media/ObjectHolder uses.
package androidx.camera.core.impl;

import android.graphics.Rect;
import java.util.concurrent.Executor;

public abstract class M {
  public abstract Object i();

  public abstract Control f();

  public abstract Observable b();

  public abstract static class Control {
    public abstract Rect c();
  }

  public abstract static class Observable {
    public abstract void j(Executor executor, Object observer);
  }
}
