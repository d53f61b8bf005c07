/*
 * Three-argument measure function. It reads the long held by the third argument and derives two
 * bounds from the start and end holders. It then measures the second argument with an adjusted
 * long and reports a layout of exactly the measured size that places it through A0.L_2.
 */
package app.intercom.compose;

public final class TextLayoutLambda implements ef.m_2 {

    public final boolean reversed;
    public final Y0.b0 startDirection;
    public final Y0.b0 endDirection;

    public TextLayoutLambda(boolean reversed, Y0.b0 startDirection, Y0.b0 endDirection) {
        this.reversed = reversed;
        this.startDirection = startDirection;
        this.endDirection = endDirection;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        H1.U_2 scope = (H1.U_2) obj;
        H1.Q_2 measurable = (H1.Q_2) obj2;
        long j = ((g2.a_2) obj3).a;
        int g = g2.b_2.g(((Y0.i0) this.startDirection).g(), j);
        long j2 = ((g2.a_2) obj3).a;
        int f = g2.b_2.f(((Y0.i0) this.endDirection).g(), j2);
        boolean z = this.reversed;
        // When reversed, both the second and third arguments to g2.a_2.a are g; otherwise they are
        // g2.a_2.j and g2.a_2.h of the long, while f from the end holder is always the fifth.
        int maxWidth = z ? g : g2.a_2.j(j2);
        if (!z) {
            g = g2.a_2.h(j2);
        }
        H1.e0_2 placeable = measurable.Q(g2.a_2.a(((g2.a_2) obj3).a, maxWidth, g, 0, f, 4));
        int width = placeable.a;
        int height = placeable.b;
        A0.L_2 placement = new A0.L_2(placeable, 8);
        return scope.S(width, height, Re.D_2.a, placement);
    }
}
