/*
 * Resume state for the static SamplingExtKt.save, holding a Sampling, the last resume value and a
 * label. With no owning instance, it re-enters save directly, passing null and zero arguments and
 * itself as the continuation.
 */
package com.zalbetia.dxa.core.ext;

import coroutines.Continuation;

import com.zalbetia.dxa.common.internal.models.Sampling;

public final class SamplingSaveContinuation extends jvminternal.Continuation {
    public Sampling sampling;
    public Object result;
    public int label;

    public SamplingSaveContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Only the continuation argument carries real state; the others are null or zero.
        return SamplingExtKt.save(null, 0L, null, 0L, null, null, this);
    }
}
