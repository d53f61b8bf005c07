/*
 * Captures the arguments of one composeSelection call. When invoked with a composer, it repeats
 * that call with the same values so the content can be composed again.
 */
package selection;

import kotlin.jvm.functions.Function2;

import app.config.SelectionComposables;

import app.core.Unit;

import app.ui.modifier.DrawModifier;

import app.ui.runtime.ComposeRuntime;
import app.ui.runtime.Composer;

import brush.BrushStyle;

public final class SelectionContentComposer implements Function2 {
    public final SelectionOffsetProvider state;
    public final boolean showHandles;
    public final BrushStyle textStyle;
    public final boolean enabled;
    public final long selectionOffset;
    public final float handleRadiusPx;
    public final DrawModifier modifier;
    public final int changedFlags;

    public SelectionContentComposer(SelectionOffsetProvider state,
            boolean showHandles,
            BrushStyle textStyle,
            boolean enabled,
            long selectionOffset,
            float handleRadiusPx,
            DrawModifier modifier,
            int changedFlags) {
        this.state = state;
        this.showHandles = showHandles;
        this.textStyle = textStyle;
        this.enabled = enabled;
        this.selectionOffset = selectionOffset;
        this.handleRadiusPx = handleRadiusPx;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Bit 0 is forced on before updateChangedFlags; for example, captured flags of 6 become 7
        // and then pass through that call.
        int updatedFlags = ComposeRuntime.updateChangedFlags(changedFlags | 1);

        // Arguments go in the order they were captured, with the composer and the updated flags
        // last.
        SelectionComposables.composeSelection(state, showHandles, textStyle, enabled, selectionOffset,
                handleRadiusPx, modifier, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
