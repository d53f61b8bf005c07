/*
 * Yields a Dimension interpolated between RangeTokens.start and RangeTokens.end by the fraction
 * read from the size state; both kind branches compute the same value.
 */
package app.intercom.compose;

import app.compose.tokens.FloatSource;
import app.compose.tokens.RangeTokens;
import app.compose.unit.Dimension;
import app.functions.ActionCallback;
import app.parcel.FloatMath;

public final class SizeProvider implements ActionCallback {
    public final int kind;
    /**
     * Read on every invoke, so each result follows the state's current value rather than one
     * captured at construction.
     */
    public final FloatSource $sizeState;

    public SizeProvider(FloatSource sizeState, int kind) {
        this.kind = kind;
        this.$sizeState = sizeState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new Dimension(FloatMath.interpolate(RangeTokens.start, RangeTokens.end, this.$sizeState.invoke()));
            default:
                return new Dimension(FloatMath.interpolate(RangeTokens.start, RangeTokens.end, this.$sizeState.invoke()));
        }
    }
}
