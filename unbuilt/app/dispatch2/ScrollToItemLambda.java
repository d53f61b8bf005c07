/*
 * Suspend block that jumps a LazyGridState to one item index at offset 0 and forces a remeasure.
 * LazyGridLayoutInfo runs it inside the state's scroll.
 */
package app.dispatch2;

import kotlin.jvm.functions.Function2;

import app.config.ResultKt;

import app.ui.compose.ScrollPosition;

import continuations.SuspendLambda;

import coroutines.Continuation;

import gestures.ScrollScope;

import lang.Unit;

import node.Remeasurement;

public final class ScrollToItemLambda extends SuspendLambda implements Function2 {
    public final LazyGridState owner;
    public final int index;

    public ScrollToItemLambda(LazyGridState state, int i, Continuation continuation)
    {
        super(2, continuation);
        this.owner = state;
        this.index = i;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation)
    {
        // Each run gets its own copy bound to the new continuation, keeping the same owner and
        // index.
        return new ScrollToItemLambda(this.owner, this.index, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2)
    {
        // Runs the copy's body at once with Unit. The body shown never suspends, so Unit is
        // returned directly.
        ScrollToItemLambda lambda = (ScrollToItemLambda) create((ScrollScope) object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object)
    {
        ResultKt.throwOnFailure(object);
        LazyGridState gridState = this.owner;
        ScrollPosition position = gridState.scrollPosition;
        int currentIndex = position.index.getIntValue();
        int targetIndex = this.index;
        // The item animator is cleared only when the position really changes; jumping to the
        // current index when it is already at offset 0 leaves it alone.
        if (currentIndex != targetIndex || position.scrollOffset.getIntValue() != 0) {
            androidx.compose.foundation.lazy.layout.b_2 animator = gridState.itemAnimator;
            animator.e();
            animator.b = null;
            animator.c = -1;
        }
        // The position update and the clearing of the remembered first-item key happen on every
        // run.
        position.update(targetIndex, 0);
        position.lastKnownFirstItemKey = null;
        Remeasurement remeasurement = gridState.remeasurement;
        // Without an attached remeasurement, only the position changes.
        if (remeasurement != null) {
            remeasurement.forceRemeasure();
        }
        return Unit.INSTANCE;
    }
}
