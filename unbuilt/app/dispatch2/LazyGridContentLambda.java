/*
 * Captures the arguments of one grid composition and replays them into ImageRendering.renderImage
 * each time the runtime invokes it with a Composer, returning Unit.
 */
package app.dispatch2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.rendering.ImageRendering;

import foundation.OverscrollEffect;

import gestures.ExtensionType;

import lang.Unit;

import layout.HorizontalArrangement;
import layout.PaddingValues;
import layout.VerticalArrangement;

import runtime.ComposeRuntime;
import runtime.Composer;

import ui.Modifier;

public final class LazyGridContentLambda implements Function2 {
    public final OverscrollEffect hints;
    public final PaddingValues density;
    public final ExtensionType layoutDirection;
    public final DefaultItemKey itemKey;
    public final Modifier saveableState;
    public final VerticalArrangement scrollable;
    public final boolean reverseLayout;
    public final HorizontalArrangement overscroll;
    public final LazyGridState owner;
    public final Function1 content;

    /**
     * Each argument is stored for later replay in invoke; defaultItemKey is kept as itemKey and
     * state as owner.
     */
    public LazyGridContentLambda(DefaultItemKey defaultItemKey, Modifier saveableState, LazyGridState state,
                              PaddingValues density, VerticalArrangement scrollable, HorizontalArrangement overscroll,
                              ExtensionType layoutDirection, boolean reverseLayout, OverscrollEffect hints,
                              Function1 function1, int flags)
    {
        this.itemKey = defaultItemKey;
        this.saveableState = saveableState;
        this.owner = state;
        this.density = density;
        this.scrollable = scrollable;
        this.overscroll = overscroll;
        this.layoutDirection = layoutDirection;
        this.reverseLayout = reverseLayout;
        this.hints = hints;
        this.content = function1;
    }

    @Override
    public final Object invoke(Object object, Object object2)
    {
        // The first argument must be the Composer, which invoke casts and passes on.
        Composer composer = (Composer) object;
        // The flags come from a fixed constant rather than from constructor state, so every replay
        // hands renderImage the same value after updateChangedFlags.
        int changed = ComposeRuntime.updateChangedFlags(1769472
                | 1);
        // The argument order must match renderImage: the ten captured values in constructor order,
        // then the composer and the flags.
        ImageRendering.renderImage(this.itemKey,
                this.saveableState,
                this.owner,
                this.density,
                this.scrollable,
                this.overscroll,
                this.layoutDirection,
                this.reverseLayout,
                this.hints,
                this.content,
                composer,
                changed);
        return Unit.INSTANCE;
    }
}
