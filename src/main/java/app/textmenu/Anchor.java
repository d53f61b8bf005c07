/*
 * Holds the component list of a text context menu; EMPTY wraps C_2.a.
 */
package app.textmenu;

import Re.C_2;

import java.util.List;

public final class Anchor {
    public static final Anchor EMPTY = new Anchor(C_2.a);

    /**
     * Typed Object, but toString casts it to List, so it must always hold one.
     */
    public final Object components;

    public Anchor(List components) {
        this.components = components;
    }

    @Override
    public final String toString() {
        return B1.a_2.h(')', "TextContextMenuData(components=",
                i2.a_2.a((List)components, "\n\t", null, 56));
    }
}
