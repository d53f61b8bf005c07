/*
 * Two traversal directions, top-down and bottom-up, with a cached entries list built from
 * values().
 */
package app.files;

import kotlin.enums.EnumEntries;

import app.ui.EnumEntriesFactory;

public enum TraversalOrder {
    /* enum entry */
    TOP_DOWN,
    /* enum entry */
    BOTTOM_UP;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());

}
