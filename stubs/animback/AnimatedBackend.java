// Stand-in for a renamed library class (Fresco's animated drawable backend): the members legacy/text/LegacyTextDelegate uses.
package animback;

import android.graphics.Canvas;
import android.graphics.Rect;
import anim.FrameInfo;

public class AnimatedBackend {
  public Rect renderedBounds;
  public FrameInfo[] frameInfos;
  public Image image;

  public void renderFrameDirect(Canvas canvas, Frame frame, FrameInfo info, FrameInfo previous) {}

  public void renderFrame(Canvas canvas, int index) {}

  public static class Image {
    public Frame d(int index) {
      return null;
    }

    public FrameInfo g(int index) {
      return null;
    }
  }

  public static class Frame {
    public int d() {
      return 0;
    }

    public int c() {
      return 0;
    }

    public void a() {}
  }
}
