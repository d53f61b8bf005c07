/*
 * Two-argument function that re-invokes t1_2.n with seven values captured at construction, the
 * first argument cast to Y0.n_2, and a fixed flag value.
 */
package app.intercom.compose;

import V0.C0_2;
import V0.t1_2;
import V0.z0_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatContentLambda implements Function2 {

    public final k1.r_2 state;
    public final long padding;
    public final Function1 onClick;
    public final C0_2 scrollState;
    public final W0.L_2 shape;
    public final lf.e_2 interactionSource;
    public final z0_2 modifier;

    public ChatContentLambda(k1.r_2 state, long padding, Function1 onClick, C0_2 scrollState, W0.L_2 shape, lf.e_2 interactionSource, z0_2 modifier, int changed) {
        this.state = state;
        this.padding = padding;
        this.onClick = onClick;
        this.scrollState = scrollState;
        this.shape = shape;
        this.interactionSource = interactionSource;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object args, Object second) {
        // The second argument must be a non-null Integer, since the cast and unboxing below throw
        // otherwise, but its value is not read.
        Y0.n_2 composer = (Y0.n_2) args;
        ((Integer) second).intValue();
        // The flag handed to t1_2.n is derived from the constant 7 on every call.
        int updatedChanged = Y0.b_2.B(7);
        t1_2.n(this.state, this.padding, this.onClick, this.scrollState, this.shape, this.interactionSource, this.modifier, composer, updatedChanged);
        return Qe.C_2.a;
    }
}
