/*
 * Suspend lambda of a ScrollData and an int that returns them as a Pair. invoke casts its
 * arguments, builds a fresh instance bound to the given continuation, stores both values in it and
 * runs invokeSuspend at once, which returns the Pair without suspending.
 */
package com.zalbetia.dxa.core.observers;

import base.Unit;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import jvminternal.ContinuationImpl;
import app.config.ResultKt;
import functions.ContentLambda3;
import kotlin.Pair;

public final class ScrollIntPairEmitter extends ContinuationImpl implements ContentLambda3 {
    public ScrollData scrollData;
    public int value;

    public ScrollIntPairEmitter(Continuation continuation) {
        // Arity 3 counts the two inputs plus the continuation.
        super(3, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ScrollData scrollData = (ScrollData) obj;
        // Accepts any Number as the second argument and takes its int value.
        int intValue = ((Number) obj2).intValue();
        Continuation continuation = (Continuation) obj3;
        // A new instance per call keeps separate invocations from sharing the stored fields.
        ScrollIntPairEmitter scrollIntPairEmitter = new ScrollIntPairEmitter(continuation);
        scrollIntPairEmitter.scrollData = scrollData;
        scrollIntPairEmitter.value = intValue;
        return scrollIntPairEmitter.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resume value holds a failure, before any result is built.
        ResultKt.throwOnFailure(obj);
        // Boxes the int so it can be the second element of the Pair.
        return new Pair<>(this.scrollData, new Integer(this.value));
    }
}
