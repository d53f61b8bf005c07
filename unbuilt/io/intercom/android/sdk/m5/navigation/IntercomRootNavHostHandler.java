/*
 * Captures the B_2 value, ComponentActivity, A_2 value and IntercomRootActivityArgs so that a
 * single-argument callback can hand them, together with its z_2 argument, to
 * IntercomRootNavHostKt$IntercomRootNavHost$2.a. It has no index and calls only that one method.
 */
package io.intercom.android.sdk.m5.navigation;

import Ag.A_2;

import G4.B_2;
import G4.z_2;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function1;

public final class IntercomRootNavHostHandler implements Function1 {
    /**
     * Holds the constructor's A_2 argument, which is passed third to a.
     */
    public final A_2 callbacks;
    public final ComponentActivity activity;
    public final IntercomRootActivityArgs activityArgs;
    public final B_2 navigation;

    public IntercomRootNavHostHandler(B_2 navigationController, IntercomRootActivityArgs intercomRootActivityArgs, ComponentActivity componentActivity, A_2 coroutineScope) {
        this.navigation = navigationController;
        this.activity = componentActivity;
        this.callbacks = coroutineScope;
        this.activityArgs = intercomRootActivityArgs;
    }

    @Override
    public final Object invoke(Object obj) {
        IntercomRootActivityArgs intercomRootActivityArgs = this.activityArgs;
        return IntercomRootNavHostKt$IntercomRootNavHost$2.a(this.navigation, this.activity, this.callbacks, intercomRootActivityArgs, (z_2) obj);
    }
}
