// Stand-in for Compose's shape tokens (renamed): the menu shape.
package uicore;

public final class Anchors {
    public static final Anchor MENU = new Anchor() {};
}
