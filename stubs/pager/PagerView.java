// Stand-in for a renamed library class (ViewPager2): the members onetrust/support/OneTrustHelper uses.
package pager;

import android.content.Context;
import android.widget.FrameLayout;

public class PagerView extends FrameLayout {
  public boolean isUserInputEnabled;

  public PagerView(Context context) {
    super(context);
  }

  public int getCurrentItem() {
    return 0;
  }

  public void setCurrentItemInternal(int item, boolean smoothScroll) {}
}
