/*
 * Two-argument function that replays one U4_2.a call with sixteen captured values, the first
 * argument cast to Y0.n_2 as the seventeenth, and three flag arguments.
 */
package app.intercom.compose;

import V0.L4_2;
import V0.U4_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RowContentLambda implements Function2 {
    public final int changed;
    public final int changedOther;
    public final int flags;
    public final String title;
    public final Function1 onClick;
    public final k1.r_2 colors;
    public final boolean enabled;
    public final U1.T_2 tint;
    public final Function2 trailingContent;
    public final Function2 leadingContent;
    public final Function2 supportingContent;
    public final Z1.D_2 state;
    public final L4_2 layout;
    public final r1.S_2 modifier;
    public final int minLines;
    public final int maxLines;
    public final boolean isSelected;
    public final I0.e0_2 shape;
    public final I0.f0_2 textStyle;

    /**
     * Fields take parameters of other names, for example minWidth into maxLines and minHeight into
     * minLines. invoke reads them back so the sixteen values reach U4_2.a in exactly the
     * constructor's parameter order.
     */
    public RowContentLambda(String label, Function1 onClick, k1.r_2 buttonColors, boolean enabled, U1.T_2 typeface, Function2 icon1, Function2 text, Function2 icon2, Z1.D_2 style, I0.f0_2 textAppStyle, I0.e0_2 segmentBase, boolean isSelected, int minWidth, int minHeight, r1.S_2 content, L4_2 content2, int changed, int changedOther, int flags) {
        this.title = label;
        this.onClick = onClick;
        this.colors = buttonColors;
        this.enabled = enabled;
        this.tint = typeface;
        this.leadingContent = icon1;
        this.trailingContent = text;
        this.supportingContent = icon2;
        this.state = style;
        this.textStyle = textAppStyle;
        this.shape = segmentBase;
        this.isSelected = isSelected;
        this.maxLines = minWidth;
        this.minLines = minHeight;
        this.modifier = content;
        this.layout = content2;
        this.changed = changed;
        this.changedOther = changedOther;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is unboxed only as a check that it is an Integer.
        Y0.n_2 composer = (Y0.n_2) obj;
        ((Integer) obj2).intValue();
        // changed gets bit 1 forced on before Y0.b_2.B, so 0 becomes 1, while changedOther goes
        // through Y0.b_2.B unmodified and flags is passed raw.
        U4_2.a(title, onClick, colors, enabled, tint, leadingContent, trailingContent, supportingContent, state, textStyle, shape, isSelected, maxLines, minLines, modifier, layout, composer, Y0.b_2.B(changed | 1), Y0.b_2.B(changedOther), flags);
        return Qe.C_2.a;
    }
}
