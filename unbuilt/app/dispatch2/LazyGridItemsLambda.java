/*
 * Captures the arguments of one grid composition plus two change-flag words. When the runtime
 * invokes it with a Composer, it forwards all of them, together with the composer, to b_2.a and
 * returns Unit.
 */
package app.dispatch2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import foundation.OverscrollEffect;

import gestures.ExtensionType;

import lang.Unit;

import layout.HorizontalArrangement;
import layout.PaddingValues;
import layout.VerticalArrangement;

import runtime.ComposeRuntime;
import runtime.Composer;

import ui.Modifier;

public final class LazyGridItemsLambda implements Function2 {
    public final LazyGridSlotState itemProvider;
    public final PaddingValues density;
    public final ExtensionType layoutDirection;
    public final LazyGridState state;
    public final boolean reverseLayout;
    public final int changed;
    public final HorizontalArrangement overscroll;
    public final Modifier lazyState;
    public final VerticalArrangement flingBehavior;
    public final OverscrollEffect hints;
    public final int changedFlags;
    public final Function1 content;

    /**
     * saveableState is kept in lazyState, and the other arguments keep their own names. changed
     * and changedFlags hold the caller's flag words.
     */
    public LazyGridItemsLambda(Modifier saveableState,
                               LazyGridState state, LazyGridSlotState itemProvider,
                               PaddingValues density, ExtensionType layoutDirection,
                               boolean reverseLayout, OverscrollEffect hints,
                               VerticalArrangement flingBehavior, HorizontalArrangement overscroll,
                               Function1 function1, int changed, int changedFlags)
    {
        this.lazyState = saveableState;
        this.state = state;
        this.itemProvider = itemProvider;
        this.density = density;
        this.layoutDirection = layoutDirection;
        this.reverseLayout = reverseLayout;
        this.hints = hints;
        this.flingBehavior = flingBehavior;
        this.overscroll = overscroll;
        this.content = function1;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object object, Object object2)
    {
        Composer composer = (Composer) object;
        // Bit 0 is set on the first flag word before updateChangedFlags, while the second word
        // goes through updateChangedFlags as it is; for example, changed 6 becomes 7 before the
        // update.
        int updatedChanged = ComposeRuntime.updateChangedFlags(this.changed | 1);
        int updatedFlags = ComposeRuntime.updateChangedFlags(this.changedFlags);
        // Arguments follow the constructor order, then the composer and both updated flag words.
        com.facebook.imagepipeline.nativecode.b_2.a(this.lazyState, this.state, this.itemProvider, this.density,
                this.layoutDirection, this.reverseLayout, this.hints, this.flingBehavior, this.overscroll,
                this.content, composer, updatedChanged, updatedFlags);
        return Unit.INSTANCE;
    }
}
