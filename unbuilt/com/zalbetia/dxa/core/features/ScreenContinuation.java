/*
 * Resume state for FeatureScreen.uploadScreen. It holds the screen being uploaded, the last resume
 * value and a label, and on resume re-enters uploadScreen with itself as the continuation.
 */
package com.zalbetia.dxa.core.features;

import coroutines.Continuation;

import com.zalbetia.dxa.common.internal.models.Screen;

public final class ScreenContinuation extends jvminternal.Continuation {
    public Screen screen;
    public Object result;
    public int label;
    public final FeatureScreen featureScreen;

    public ScreenContinuation(FeatureScreen featureScreen, Continuation continuation) {
        super(continuation);
        this.featureScreen = featureScreen;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // The casts fix which uploadScreen overload is called when the screen argument is a bare
        // null.
        return this.featureScreen.uploadScreen((Screen) null, (Continuation) this);
    }
}
