/*
 * Adapts a two-argument callback to one of two IntercomRootNavHostKt functions. The arguments are
 * cast to n_2 and Integer, and the stored Intent, ComponentActivity and $$changed value are passed
 * in front of them.
 */
package io.intercom.android.sdk.m5.navigation;

import Y0.n_2;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function2;

public final class IntercomRootContentLambda implements Function2 {
    public final int $$changed;
    public final ComponentActivity $activity;
    public final Intent $intent;
    public final int index;

    public IntercomRootContentLambda(Intent intent, ComponentActivity componentActivity, int i, int i2) {
        this.index = i2;
        this.$intent = intent;
        this.$activity = componentActivity;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int index2 = this.index;
        n_2 composer = (n_2) obj;
        // Unboxing obj2 throws NullPointerException if it is null and ClassCastException if it is
        // not an Integer.
        int intValue = (Integer) obj2;
        switch (index2) {
            case 0:
                return IntercomRootNavHostKt.b(this.$intent, this.$activity, this.$$changed, composer, intValue);
            // Every index other than 0 calls a, with the same arguments the b call receives.
            default:
                return IntercomRootNavHostKt.a(this.$intent, this.$activity, this.$$changed, composer, intValue);
        }
    }
}
