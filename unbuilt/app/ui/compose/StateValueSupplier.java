/*
 * Turns one state holder and a kind into a no-argument callback. Each invoke reads the holder's
 * current value and, depending on kind, wraps it in a new builder, invokes it, returns it with or
 * without a null check, writes a new value, or hands the holder itself to a static helper.
 */
package app.ui.compose;

import C0.N_2;

import V0.L1;

import Y0.d0_2;
import Y0.d1_2;

import io.intercom.android.sdk.survey.ui.questiontype.DatePickerQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.dropdown.DropDownQuestionKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class StateValueSupplier implements ef.a_2 {
    public final int kind;
    /**
     * Read on every invoke rather than once, so each call sees the latest value; kinds 9, 10 and
     * 11 write to it and change what later reads return.
     */
    public final d0_2 state;

    public StateValueSupplier(d0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A new builder is made on each invoke, and its constructor runs the stored
                // function at once, so that function runs again on every call.
                return new ItemListBuilder((Function1) this.state.getValue());
            case 1:
                return new B0.h_2((Function1) this.state.getValue());
            case 2:
                return (N_2) ((ef.a_2) this.state.getValue()).invoke();
            case 3:
                return new D0.d_2((Function1) this.state.getValue());
            case 4:
                {
                    d1_2 state = this.state;
                    // Only this branch tolerates a null holder and returns null; the other
                    // branches would throw NullPointerException on getValue.
                    return state != null ? (List) state.getValue() : null;
                }
            case 5:
                {
                    Boolean value = (Boolean) this.state.getValue();
                    // The unboxing call makes a null value throw NullPointerException here instead
                    // of being returned.
                    value.booleanValue();
                    return value;
                }
            case 6:
                {
                    H1.y_2 value = (H1.y_2) this.state.getValue();
                    // Kinds 6 to 8 behave the same: a null value is reported through x0.b_2.d and
                    // then Ag.u_2(0) is thrown; kind 12 returns the same cast value without this
                    // check.
                    if (value == null) {
                        x0.b_2.d("Required value was null.");
                        throw new Ag.u_2(0);
                    }
                    return value;
                }
            case 7:
                {
                    H1.y_2 value = (H1.y_2) this.state.getValue();
                    if (value == null) {
                        x0.b_2.d("Required value was null.");
                        throw new Ag.u_2(0);
                    }
                    return value;
                }
            case 8:
                {
                    H1.y_2 value = (H1.y_2) this.state.getValue();
                    if (value == null) {
                        x0.b_2.d("Required value was null.");
                        throw new Ag.u_2(0);
                    }
                    return value;
                }
            case 9:
                {
                    d0_2 state = this.state;
                    // Flips the stored Boolean, so true becomes false and false becomes true; a
                    // null value throws on unboxing.
                    state.setValue(!(Boolean) state.getValue());
                    return Qe.C_2.a;
                }
            case 10:
                {
                    d0_2 state = this.state;
                    Qe.C_2 unit = Qe.C_2.a;
                    state.setValue(unit);
                    return unit;
                }
            case 11:
                {
                    d0_2 state = this.state;
                    ((L1) state.getValue()).getClass();
                    state.setValue(new L1());
                    return Qe.C_2.a;
                }
            case 12:
                return (H1.y_2) this.state.getValue();
            case 13:
                return DatePickerQuestionKt.i(this.state);
            case 14:
                return DatePickerQuestionKt.f(this.state);
            case 15:
                return DropDownQuestionKt.f(this.state);
            default:
                return DropDownQuestionKt.a(this.state);
        }
    }
}
