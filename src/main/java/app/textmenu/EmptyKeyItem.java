/*
 * Menu item with only a key; EMPTY_ITEM's key is a fresh Object.
 */
package app.textmenu;

public final class EmptyKeyItem extends MenuItemBase {

    public static final EmptyKeyItem EMPTY_ITEM = new EmptyKeyItem(new Object());

    public EmptyKeyItem(Object key) {
        super(key);
    }

}
