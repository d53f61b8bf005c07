package selection;

import kotlin.enums.EnumEntries;

import app.ui.EntriesHelper;

public enum SelectionAnchor {
    Left,
    Middle,
    Right;

    /**
     * Declaration order Left, Middle, Right fixes the order of ENTRIES.
     */
    private static final EnumEntries ENTRIES = EntriesHelper.entriesOf(values());

    SelectionAnchor() {
    }
}
