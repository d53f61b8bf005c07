// Stand-in for a renamed library class (Material's bottom navigation view), as a view only.
package navigation;

import android.content.Context;
import android.widget.FrameLayout;

public class BottomNavigation extends FrameLayout {
  public BottomNavigation(Context context) {
    super(context);
  }
}
