// Stand-in for a renamed library interface (AppCompat's MenuBuilder/MenuPresenter callbacks): app/media/ObjectHolder
// and onetrust/support/OneTrustHelper implement different members of it, so all are plain defaults.
package menu;

import android.view.MenuItem;

public interface MenuCallback {
  default void showMenuPanel(SubMenuHelper menu) {}

  default boolean onMenuItemSelected(SubMenuHelper menu, MenuItem item) {
    return false;
  }

  default boolean onOpenSubMenu(MenuModel menu) {
    return false;
  }

  default void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {}
}
