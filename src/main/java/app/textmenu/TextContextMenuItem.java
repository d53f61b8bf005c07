/*
 * Menu item holding a label, an int icon value and a Function1 click handler. toString prints the
 * label and the icon.
 */
package app.textmenu;

import X.i_2;

import kotlin.jvm.functions.Function1;

public final class TextContextMenuItem extends MenuItemBase {
    public final String label;
    public final int leadingIcon;
    public final Function1 onClick;

    public TextContextMenuItem(Object key, String label, int leadingIcon, Function1 onClick) {
        super(key);
        this.label = label;
        this.leadingIcon = leadingIcon;
        this.onClick = onClick;
    }

    @Override
    public final String toString() {
        // onClick is left out of the text, and the label is wrapped in double quotes, so a label
        // Copy appears as label="Copy".
        StringBuilder sb = new StringBuilder("TextContextMenuItem(key=");
        sb.append(this.key);
        sb.append(", label=\"");
        sb.append(this.label);
        sb.append("\", leadingIcon=");
        return i_2.o(sb, this.leadingIcon, ')');
    }
}
