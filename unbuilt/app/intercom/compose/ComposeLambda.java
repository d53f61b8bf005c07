/*
 * Two-argument function with three bodies selected by kind. All share the captured color, but each
 * reads first and second as different types. Each body uses the low two bits of its second
 * argument to decide whether to run its call or composerImpl.S(), and always returns Qe.C_2.a.
 * Kind 0 wraps first and second in a C0.I_2 body for W0.T_2.d. Kind 1 builds a colored Q3_2.q call
 * with a cached q4_2 action. Any other kind passes first as a text style and second as content to
 * W0.w0_2.b.
 */
package app.intercom.compose;

import V0.H_2;
import V0.I_2;
import V0.M5_2;
import V0.O5_2;
import V0.Q3_2;
import V0.m1_2;
import V0.o4_2;
import V0.q4_2;

import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {

    // Selects which composable body invoke() runs.
    public final int kind;
    public final long color;
    public final Object first;
    public final Object second;

    /**
     * first and second are untyped; kind decides their expected types, and a mismatch surfaces as
     * ClassCastException inside invoke.
     */
    public ComposeLambda(Object first, long color, Object second, int kind) {
        this.kind = kind;
        this.color = color;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object args, Object second) {
        int kind = this.kind;
        Qe.C_2 unit = Qe.C_2.a;
        Object content = this.second;
        Object content2 = this.first;
        boolean z = false;
        switch (kind) {
            case 0: {
                Y0.n_2 composer = (Y0.n_2) args;
                int intValue = ((Number) second).intValue();
                // Only a second argument whose low two bits equal 2 turns shouldCompose off: 6
                // gives 6 & 3 = 2 and false, while 3 gives true with changedBit 1.
                boolean shouldCompose = (intValue & 3) != 2 ? true : z;
                int changedBit = intValue & 1;
                Y0.s_2 composerImpl = (Y0.s_2) composer;
                if (composerImpl.P(changedBit, shouldCompose)) {
                    // The text style is field m of the value composerImpl.j returns for O5_2.a.
                    U1.T_2 textStyle = ((M5_2) composerImpl.j(O5_2.a)).m;
                    g1.c_2 body = g1.d_2.d(417635459, new C0.I_2(7, (y0.e0_2) content2, (ef.m_2) content), composerImpl);
                    W0.T_2.d(this.color, textStyle, body, composerImpl, 384);
                } else {
                    composerImpl.S();
                }
                return unit;
            }
            case 1: {
                Y0.n_2 composer2 = (Y0.n_2) args;
                int intValue2 = ((Number) second).intValue();
                o4_2 interactionSource = (o4_2) content2;
                boolean shouldCompose2 = (intValue2 & 3) != 2 ? true : z;
                int changedBit2 = intValue2 & 1;
                Y0.s_2 composerImpl2 = (Y0.s_2) composer2;
                if (composerImpl2.P(changedBit2, shouldCompose2)) {
                    y0.g0_2 textAlign = I_2.a;
                    H_2 colors = I_2.f(0L, this.color, composerImpl2, 13);
                    boolean changed = composerImpl2.f(interactionSource);
                    Object value = composerImpl2.M();
                    // The q4_2 built from interactionSource is stored through j0 and reused on
                    // later calls until f reports a change or M returns the Y0.m_2.a marker.
                    if (changed || value == Y0.m_2.a) {
                        value = new q4_2(interactionSource, 1);
                        composerImpl2.j0(value);
                    }
                    Q3_2.q((ef.a_2) value, null, false, null, colors, null,
                            g1.d_2.d(521110564, new m1_2((String) content, 2), composerImpl2), composerImpl2, 805306368, 494);
                } else {
                    composerImpl2.S();
                }
                return unit;
            }
            default: {
                Y0.n_2 composer3 = (Y0.n_2) args;
                int intValue3 = ((Number) second).intValue();
                boolean shouldCompose3 = (intValue3 & 3) != 2 ? true : z;
                int changedBit3 = intValue3 & 1;
                Y0.s_2 composerImpl3 = (Y0.s_2) composer3;
                if (composerImpl3.P(changedBit3, shouldCompose3)) {
                    U1.T_2 textStyle = (U1.T_2) content2;
                    Function2 content3 = (Function2) content;
                    W0.w0_2.b(this.color, textStyle, content3, composerImpl3, 0);
                } else {
                    composerImpl3.S();
                }
                return unit;
            }
        }
    }
}
