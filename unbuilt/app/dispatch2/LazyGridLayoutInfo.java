/*
 * Answers scroll semantics for a LazyGridState from its layout info and scroll position,
 * estimating offsets at a fixed 500 units per item. Scrolling is done by running
 * ScrollToItemLambda through the state's scroll.
 */
package app.dispatch2;

import foundation.MutatePriority;

import gestures.Orientation;

import intrinsics.CoroutineSingletons;

import lang.Unit;

import legacy.text.ScrollContinuation;
import legacy.text.SemanticState;

import semantics.RangeInfo;

public final class LazyGridLayoutInfo implements SemanticState {
    public final LazyGridState state;

    public LazyGridLayoutInfo(LazyGridState state)
    {
        this.state = state;
    }

    @Override
    public final int getContentPadding()
    {
        LazyGridState gridState = this.state;
        // For example, viewportStartOffset -16 and afterContentPadding 24 give 40.
        return -gridState.getLayoutInfo().viewportStartOffset + gridState.getLayoutInfo().afterContentPadding;
    }

    @Override
    public final float getMaxScrollOffset()
    {
        LazyGridState gridState = this.state;
        boolean canScrollForward = false;
        int firstIndex = gridState.scrollPosition.index.getIntValue();
        int firstOffset = gridState.scrollPosition.scrollOffset.getIntValue();
        if (gridState.getCanScrollForward()) {
            canScrollForward = true;
        }
        // Uses the same estimate as getScrollOffset, plus 100 while the grid can scroll forward.
        // Index 3 at offset 40 gives 1540, or 1640 if more content follows, so the maximum exceeds
        // the current offset only when forward scrolling is possible.
        return canScrollForward ? (float) (firstIndex * 500 + firstOffset) + 100 : firstIndex * 500 + firstOffset;
    }

    @Override
    public final RangeInfo collectionInfo()
    {
        return new RangeInfo(-1, -1);
    }

    @Override
    public final int getViewport()
    {
        // The viewport size packs two ints into one long. Vertical grids read the low 32 bits and
        // horizontal grids the high 32 bits.
        return (int) (this.state.getLayoutInfo().orientation == Orientation.Vertical
                ? this.state.getLayoutInfo().getViewportSize() & 0xFFFFFFFFL
                : this.state.getLayoutInfo().getViewportSize() >> 32);
    }

    @Override
    public final float getScrollOffset()
    {
        return this.state.scrollPosition.index.getIntValue() * 500 + this.state.scrollPosition.scrollOffset.getIntValue();
    }

    @Override
    public final Object scrollToItem(int i, ScrollContinuation continuation)
    {
        LazyGridState gridState = this.state;
        gridState.getClass();
        Object obj = gridState.scroll(MutatePriority.Default, new ScrollToItemLambda(gridState, i, null), continuation);
        // If the scroll suspends, the marker is returned so that the caller suspends too;
        // otherwise the finished scroll yields Unit.
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return Unit.INSTANCE;
    }
}
