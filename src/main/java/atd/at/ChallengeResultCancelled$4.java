/*
 * Builds, once at class initialization, a table that maps each UiType ordinal to a small case
 * number: 1 for single-select and 2 for multi-select. Code that branches on a UiType can look up
 * its case number here instead of depending on the enum's ordinal order.
 */
package atd.at;

import atd.ui.UiType;

import app.support.IntMath;

final class ChallengeResultCancelled$4 {
    static final int[] $SwitchMap$atd$ui$UiType;
    private static int primaryState;
    private static int secondaryState;

    static {
        ChallengeResultCancelled$4.primaryState = 1;
        // The table is sized from values(), so every constant has a slot. Constants not assigned
        // below keep 0, which matches neither case.
        $SwitchMap$atd$ui$UiType = new int[UiType.values().length];
        single: {
            // If the UiType loaded at run time has no SINGLE_SELECT, NoSuchFieldError is caught,
            // its slot stays 0 and the labeled break skips the rest of this block.
            try {
                $SwitchMap$atd$ui$UiType[UiType.SINGLE_SELECT.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
                break single;
            }
            // Opaque state counter update.
            int current = ChallengeResultCancelled$4.secondaryState;
            int both = current & 0x61;
            ChallengeResultCancelled$4.primaryState = IntMath.diffMod(both, ~(current ^ 0x61 | both), 1, 128);
        }
        multi: {
            // Same guard for MULTI_SELECT, which gets case number 2.
            try {
                $SwitchMap$atd$ui$UiType[UiType.MULTI_SELECT.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
                break multi;
            }
            int current = ChallengeResultCancelled$4.primaryState;
            int both = current & 0x57;
            int either = current | 0x57;
            int sum = (both ^ either) + ((either & both) << 1);
            ChallengeResultCancelled$4.secondaryState = sum % 128;
            if (sum % 2 != 0) {
                int trap = 65 / 0;
            }
        }
    }
}
