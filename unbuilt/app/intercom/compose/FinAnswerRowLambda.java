/*
 * Two-argument function with two modes set by constructor. Kind 0 forwards shape, colors, border,
 * padding and content to Q3_2.m. Kind 1 forwards a list, two strings, a Long and an answer-info
 * object to a static e method. Both modes share onClick, modifier, enabled, changed and defaults,
 * and reuse the untyped slots first to fifth with kind-specific types.
 */
package app.intercom.compose;

import V0.H_2;
import V0.Q3_2;

import io.intercom.android.sdk.m5.conversation.ui.components.row.FinAnswerRowKt;
import io.intercom.android.sdk.models.AiAnswerInfo;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class FinAnswerRowLambda implements Function2 {

    // Selects which composable call invoke() forwards to.
    public final int kind;
    public final ef.a_2 onClick;
    public final k1.r_2 modifier;
    public final boolean enabled;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final int changed;
    public final int defaults;

    public FinAnswerRowLambda(ef.a_2 onClick, k1.r_2 modifier, boolean enabled, r1.S_2 shape, H_2 colors, s0.A_2 border, y0.e0_2 contentPadding, ef.m_2 content, int changed, int defaults) {
        this.kind = 0;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.first = shape;
        this.second = colors;
        this.third = border;
        this.fourth = contentPadding;
        this.fifth = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                r1.S_2 shape = (r1.S_2) this.first;
                H_2 colors = (H_2) this.second;
                s0.A_2 border = (s0.A_2) this.third;
                y0.e0_2 contentPadding = (y0.e0_2) this.fourth;
                ef.m_2 content = (ef.m_2) this.fifth;
                // The getClass call on the cast second argument only checks that it is a non-null
                // Integer; its value is not passed on in this mode.
                Y0.n_2 composer = (Y0.n_2) obj;
                ((Integer) obj2).getClass();
                // Bit 1 is forced on before Y0.b_2.B, so a changed of 6 goes in as 7.
                int updatedChanged = Y0.b_2.B(this.changed | 1);
                Q3_2.m(this.onClick, this.modifier, this.enabled, shape, colors, border, contentPadding, content, composer, updatedChanged, this.defaults);
                return Qe.C_2.a;
            }
            default: {
                List list = (List) this.first;
                String str = (String) this.second;
                String str2 = (String) this.third;
                Long l = (Long) this.fourth;
                AiAnswerInfo aiAnswerInfo = (AiAnswerInfo) this.fifth;
                Y0.n_2 composer = (Y0.n_2) obj;
                // Here the unboxed second argument is passed on last, and changed and defaults go
                // through unchanged.
                int intValue = ((Integer) obj2).intValue();
                return FinAnswerRowKt.e(list, str, this.modifier, str2, l, aiAnswerInfo, this.enabled, this.onClick, this.changed, this.defaults, composer, intValue);
            }
        }
    }

    /**
     * Stores modifier, enabled and onClick in the shared fields and the other five values in first
     * to fifth, in the order the static e call reads them back.
     */
    public FinAnswerRowLambda(List list, String str, k1.r_2 modifier, String str2, Long l, AiAnswerInfo aiAnswerInfo, boolean enabled, ef.a_2 onClick, int changed, int defaults) {
        this.kind = 1;
        this.first = list;
        this.second = str;
        this.modifier = modifier;
        this.third = str2;
        this.fourth = l;
        this.fifth = aiAnswerInfo;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }
}
