// Stand-in for a renamed library class (AppCompat's MenuBuilder): the members app/media/ObjectHolder use.
package menu;

public abstract class SubMenuHelper implements android.view.Menu {
}
