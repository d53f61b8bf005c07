/*
 * Resume state for FeatureHttpError.sendHttpErrorInformation. It keeps an int, a screen, the last
 * resume value and a label, and on resume re-enters the method with itself as the continuation.
 */
package com.zalbetia.dxa.core.features;

import coroutines.Continuation;

import com.zalbetia.dxa.common.internal.models.Screen;

public final class HttpErrorContinuation extends jvminternal.Continuation {
    public int savedInt;
    public Screen screen;
    public Object result;
    public int label;
    public final FeatureHttpError feature;

    public HttpErrorContinuation(FeatureHttpError featureHttpError, Continuation continuation) {
        super(continuation);
        this.feature = featureHttpError;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Passes zero for the int argument; the value in savedInt carries over to the resumed
        // call.
        return this.feature.sendHttpErrorInformation(0, this);
    }
}
