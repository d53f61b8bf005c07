/*
 * Resume state for FeatureCustomDimension.sendCustomDimension. It keeps the custom dimension being
 * sent, a screen, the last resume value and a label across suspensions.
 */
package com.zalbetia.dxa.core.features;

import coroutines.Continuation;

import com.zalbetia.dxa.common.entity.CustomDimension;
import com.zalbetia.dxa.common.internal.models.Screen;

public final class CustomDimensionContinuation extends jvminternal.Continuation {
    public CustomDimension dimension;
    public Screen screen;
    public Object result;
    public int label;
    public final FeatureCustomDimension feature;

    public CustomDimensionContinuation(FeatureCustomDimension featureCustomDimension, Continuation continuation) {
        super(continuation);
        this.feature = featureCustomDimension;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Re-enters with a null dimension; the dimension saved in this object is what carries over
        // to the resumed call.
        return this.feature.sendCustomDimension(null, this);
    }
}
