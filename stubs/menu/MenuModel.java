// Stand-in for a renamed library class (AppCompat's MenuBuilder): the member onetrust/support/OneTrustHelper calls.
package menu;

import android.view.Menu;

public abstract class MenuModel implements Menu {
  public MenuModel getRootMenu() {
    return this;
  }
}
