/*
 * Suspend lambda of a ScrollData and a TouchEvent that returns them as a Pair. invoke casts its
 * arguments, creates a new instance bound to the given continuation, stores both inputs and runs
 * invokeSuspend at once, so the Pair is returned without suspending.
 */
package com.zalbetia.dxa.core.observers;

import base.Unit;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;
import jvminternal.ContinuationImpl;
import app.config.ResultKt;
import com.zalbetia.dxa.common.entity.TouchEvent;
import functions.ContentLambda3;
import kotlin.Pair;

public final class ScrollTouchPairTracker extends ContinuationImpl implements ContentLambda3 {
    public ScrollData scrollData;
    public TouchEvent touchEvent;

    public ScrollTouchPairTracker(Continuation continuation) {
        // Arity 3 counts the two inputs and the continuation.
        super(3, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ScrollData scrollData = (ScrollData) obj;
        TouchEvent touchEvent = (TouchEvent) obj2;
        Continuation continuation = (Continuation) obj3;
        // Each call gets its own instance, so the stored scroll data and touch event are not
        // shared.
        ScrollTouchPairTracker scrollTouchPairTracker = new ScrollTouchPairTracker(continuation);
        scrollTouchPairTracker.scrollData = scrollData;
        scrollTouchPairTracker.touchEvent = touchEvent;
        return scrollTouchPairTracker.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure held in the resume value instead of building the Pair.
        ResultKt.throwOnFailure(obj);
        return new Pair<>(this.scrollData, this.touchEvent);
    }
}
