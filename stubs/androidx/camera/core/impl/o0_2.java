// Stand-in for CameraX's ImageReaderProxy under its shrinker name: the members app/consent/ConsentStore use.
package androidx.camera.core.impl;

public interface o0_2 {
  imaging.ImageFrame a();
  int b();
  void c();
  void close();
  int f();
  void g(n0_2 listener, java.util.concurrent.Executor executor);
  int getHeight();
  android.view.Surface getSurface();
  int getWidth();
  imaging.ImageFrame o();
}
