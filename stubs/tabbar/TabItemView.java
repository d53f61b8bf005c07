// Stand-in for a renamed library class (a tab bar item view), as a view only.
package tabbar;

import android.content.Context;
import android.view.View;

public class TabItemView extends View {
  public TabItemView(Context context) {
    super(context);
  }
}
