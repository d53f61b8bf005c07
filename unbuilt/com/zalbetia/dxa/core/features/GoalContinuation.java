/*
 * Resume state for FeatureGoal.sendGoalInformation. It keeps saved text, a screen, a double, the
 * last resume value and a label across suspensions.
 */
package com.zalbetia.dxa.core.features;

import coroutines.Continuation;

import com.zalbetia.dxa.common.internal.models.Screen;

public final class GoalContinuation extends jvminternal.Continuation {
    public String savedText;
    public Screen screen;
    public double savedDouble;
    public Object result;
    public int label;
    public final FeatureGoal goal;

    public GoalContinuation(FeatureGoal featureGoal, Continuation continuation) {
        super(continuation);
        this.goal = featureGoal;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Passes null, 0.0 and zero for the real arguments, so the saved text, screen and double
        // carry the call's data.
        return this.goal.sendGoalInformation(null, 0.0d, 0L, this);
    }
}
