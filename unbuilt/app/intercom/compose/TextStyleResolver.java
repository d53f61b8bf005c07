/*
 * Derives default spacing and per-state colors from design tokens and composition locals.
 * obtainTextStyle builds base StateColors from the current content color on first use, caches them
 * on the Palette read from PaletteLocal, and overlays the four given colors on every call.
 */
package app.intercom.compose;

import app.compose.dimens.AlphaTokens;
import app.compose.dimens.SpacingTokens;
import app.compose.graphics.ColorValue;
import app.compose.runtime.Composer;
import app.compose.runtime.ComposerImpl;
import app.compose.runtime.CompositionLocalKey;
import app.parcel.FloatPacking;

public final class TextStyleResolver {
    public static final TextStyleResolver INSTANCE = new TextStyleResolver();

    public static long defaultSpacing() {
        float f = SpacingTokens.edge;
        // The first value is the middle token plus twice the edge token, the second is the height
        // token; both go to FloatPacking.pack.
        return FloatPacking.pack(SpacingTokens.middle + (f + f), SpacingTokens.height);
    }

    public static StateColors obtainTextStyle(long j, long j2, long j3, long j4, Composer composer) {
        CompositionLocalKey paletteKey = PaletteLocal.key;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        Palette palette = (Palette) composerImpl.consume(paletteKey);
        long contentColor = ((ColorValue) composerImpl.consume(ContentColorLocal.key)).value;
        StateColors stateColors = palette.cachedStateColors;
        // The cache is filled from the content color seen at first use and is not rebuilt when a
        // later call sees a different content color.
        if (stateColors == null) {
            stateColors = new StateColors(ColorValue.UNSET, contentColor, ColorValue.UNSET, ColorValue.withAlpha(contentColor, AlphaTokens.level));
            palette.cachedStateColors = stateColors;
        }
        return stateColors.withColors(j, j2, j3, j4);
    }
}
