/*
 * Three fixed anchor values, Left, Middle and Right, with their entries cached once in ENTRIES.
 */
package selection;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum SelectionAnchor {
    Left,
    Middle,
    Right;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    SelectionAnchor() {
    }
}
