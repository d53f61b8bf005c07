/*
 * Two-argument function that forwards four captured values and the first argument, cast to Y0.n_2,
 * to Q3_2.e.
 */
package app.intercom.compose;

import V0.Q3_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChoiceToggleLambda implements Function2 {

    public final boolean enabled;
    public final Function1 onChange;
    public final k1.r_2 answer;
    public final g1.c_2 colors;

    public ChoiceToggleLambda(boolean enabled, Function1 onAnswerUpdated, k1.r_2 answer, g1.c_2 content, int changed) {
        this.enabled = enabled;
        this.onChange = onAnswerUpdated;
        this.answer = answer;
        this.colors = content;
    }

    @Override
    public final Object invoke(Object args, Object second) {
        Y0.n_2 composer = (Y0.n_2) args;
        ((Integer) second).intValue();
        // The second argument is unboxed only as a type check; the flag passed to Q3_2.e is always
        // derived from 3121.
        Q3_2.e(this.enabled, this.onChange, this.answer, this.colors, composer, Y0.b_2.B(3121));
        return Qe.C_2.a;
    }
}
