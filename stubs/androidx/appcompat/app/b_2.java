// Stand-in for AppCompat's ToolbarActionBar under its shrinker name: the members app/media/ObjectHolder uses.
package androidx.appcompat.app;

import android.view.Window;
import androidx.appcompat.widget.Toolbar;

public class b_2 {
  public Decor a;
  public Window.Callback b;

  public static class Decor {
    public Toolbar a;
  }
}
