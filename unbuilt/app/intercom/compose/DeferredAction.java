/*
 * No-argument action holding a target and a long, with kind choosing how they meet. Kind 0 passes
 * the long to a Function1, kind 1 returns r1.P_2.b of it, and any other kind returns a static g
 * result for a Window target.
 */
package app.intercom.compose;

import android.view.Window;

import io.intercom.android.sdk.m5.components.TopActionBarKt;

import kotlin.jvm.functions.Function1;

public final class DeferredAction implements ef.a_2 {

    // Selects which action invoke() performs with the stored value.
    public final int kind;
    public final Object target;
    public final long value;

    public DeferredAction(Object target, long value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function1) this.target).invoke(this.value);
                return Qe.C_2.a;
            case 1: {
                r1.o_2 calculation = (r1.o_2) this.target;
                return ((r1.P_2) calculation).b(this.value);
            }
            default:
                return TopActionBarKt.g((Window) this.target, this.value);
        }
    }
}
