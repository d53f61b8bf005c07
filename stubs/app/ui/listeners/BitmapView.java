// Stand-in for a renamed library class (a view showing a bitmap): the members app/ui/data/SurfaceListener and RunnableTask use.
package app.ui.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class BitmapView extends View {
  public BitmapView(Context context) {
    super(context);
  }

  public static void applyBitmap(BitmapView view, Bitmap bitmap) {}
}
