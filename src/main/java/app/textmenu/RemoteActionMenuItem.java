/*
 * Menu item that links a key to an Android TextClassification and an int index, and prints all
 * three in toString.
 */
package app.textmenu;

import X.i_2;

import android.view.textclassifier.TextClassification;

public final class RemoteActionMenuItem extends MenuItemBase {
    public final TextClassification textClassification;
    public final int index;

    public RemoteActionMenuItem(Object key, TextClassification textClassification, int index) {
        super(key);
        this.textClassification = textClassification;
        this.index = index;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TextContextMenuRemoteActionItem(key=");
        sb.append(this.key);
        sb.append(", textClassification=");
        sb.append(this.textClassification);
        sb.append(", index=");
        // i_2.o receives the partly built text, the index and ')' and returns the final string;
        // for index 2, the 2 follows the ", index=" prefix.
        return i_2.o(sb, this.index, ')');
    }
}
