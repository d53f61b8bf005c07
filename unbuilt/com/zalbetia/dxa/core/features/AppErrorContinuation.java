/*
 * Resume state for FeatureAppError.sendAppErrorInformation. It keeps saved text, a screen, the
 * last resume value and a label, and on resume re-enters that method with a null first argument
 * and itself as the continuation.
 */
package com.zalbetia.dxa.core.features;

import coroutines.Continuation;

import com.zalbetia.dxa.common.internal.models.Screen;

public final class AppErrorContinuation extends jvminternal.Continuation {
    public String savedText;
    public Screen screen;
    public Object result;
    public int label;
    public final FeatureAppError feature;

    public AppErrorContinuation(FeatureAppError featureAppError, Continuation continuation) {
        super(continuation);
        this.feature = featureAppError;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resume value before re-entry so the method can read it from result.
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.feature.sendAppErrorInformation(null, this);
    }
}
