/*
 * A one-argument suspend lambda whose body only sets selectionHolder.isSelecting to false. It
 * never suspends, so invoke returns Unit once the flag is cleared.
 */
package selection;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function1;

public final class PositionPolicy extends SuspendLambda implements Function1<Object, Object> {
    public final SelectionState selectionHolder;

    public PositionPolicy(SelectionState selectionHolder, Continuation completion) {
        super(1, completion);
        this.selectionHolder = selectionHolder;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new PositionPolicy(selectionHolder, completion);
    }

    @Override
    public final Object invoke(Object completion) {
        // Each call builds a fresh copy bound to the given completion and runs its body at once,
        // with Unit as the resume value.
        PositionPolicy policy = (PositionPolicy) this.create((Continuation) completion);
        Unit unit = Unit.INSTANCE;
        policy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure, before the flag is touched.
        ResultKt.throwOnFailure($result);
        selectionHolder.isSelecting = false;
        return Unit.INSTANCE;
    }
}
