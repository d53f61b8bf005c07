// Stand-in for a renamed library interface (AppCompat's MenuBuilder callback): the members app/media/ObjectHolder use.
package menu;

public interface MenuCallback {
  void showMenuPanel(SubMenuHelper menu);
  boolean onMenuItemSelected(SubMenuHelper menu, android.view.MenuItem item);
}
