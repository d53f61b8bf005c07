/*
 * Base for menu items; each stores one key, fixed at construction.
 */
package app.textmenu;

public abstract class MenuItemBase {
    public final Object key;

    public MenuItemBase(Object key) {
        this.key = key;
    }
}
