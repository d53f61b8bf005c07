// Stand-in for a library's animated loading drawable.
package drawables;

import android.graphics.drawable.Drawable;

public abstract class LoadingDrawable extends Drawable {
}
