package app.playback.state;

import kotlin.enums.EnumEntries;

import app.ui.EnumEntriesFactory;

public enum BufferMode {
    /* enum entry */
    Default,
    /* enum entry */
    DisableBuffering,
    /* enum entry */
    DependingOnMemory;

    /**
     * Entry list built from values(), so it follows declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());

}
