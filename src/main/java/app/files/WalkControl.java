/*
 * Two walk signals, skip and terminate, with a cached entries list built from values().
 */
package app.files;

import kotlin.enums.EnumEntries;

import app.ui.EnumEntriesFactory;

public enum WalkControl {
    /* enum entry */
    SKIP,
    /* enum entry */
    TERMINATE;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());

}
