/*
 * Resume state for FeatureScreen.onSdkConfigUpdate. It holds the SdkConfig being applied, the last
 * resume value and a label, and on resume re-enters that method with itself as the continuation.
 */
package com.zalbetia.dxa.core.features;

import coroutines.Continuation;

import com.zalbetia.dxa.common.internal.models.SdkConfig;

public final class ScreenConfigContinuation extends jvminternal.Continuation {
    public SdkConfig config;
    public Object result;
    public int label;
    public final FeatureScreen featureScreen;

    public ScreenConfigContinuation(FeatureScreen featureScreen, Continuation continuation) {
        super(continuation);
        this.featureScreen = featureScreen;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // The casts on null and this pick the onSdkConfigUpdate overload that takes an SdkConfig
        // and a Continuation.
        return this.featureScreen.onSdkConfigUpdate((SdkConfig) null, (Continuation) this);
    }
}
