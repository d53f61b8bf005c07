// Stand-in for a renamed gesture listener (gestures.GestureListener): plain, it keeps its kind and
// owner and handles no gesture.
package gestures;

import android.view.GestureDetector;

public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
  public final int kind;
  public final Object owner;

  public GestureListener(int kind, Object owner) {
    this.kind = kind;
    this.owner = owner;
  }
}
