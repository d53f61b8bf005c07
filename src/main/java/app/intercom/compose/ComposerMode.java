/*
 * Two composer modes, Selector and InnerCircle, with a cached entries list built from values().
 */
package app.intercom.compose;

import app.ui.EnumEntryUtil;

import kotlin.enums.EnumEntries;

public enum ComposerMode {
    Selector,
    InnerCircle;

    private static final EnumEntries<ComposerMode> entries = EnumEntryUtil.entriesOf(values());
}
