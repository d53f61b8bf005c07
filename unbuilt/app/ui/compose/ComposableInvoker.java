/*
 * Draws one entry for an absolute index. Each invoke checks the changed bits with P. If P allows,
 * it casts host by kind, asks F of that host's intervals for the entry at index, makes index
 * relative to the entry's a, and calls the entry's content with a fixed receiver, that local
 * index, the composer and a flags value. Otherwise it calls S. Both paths return Qe.C_2.a.
 */
package app.ui.compose;

import A0.f_2;
import A0.m_2;

import C0.N_2;

import kotlin.jvm.functions.Function2;

// Renders the item at index by looking up its interval in the host's content.
public final class ComposableInvoker implements Function2 {
    /**
     * Kinds 0, 1 and 2 have their own branches, and any other value takes the default; kind
     * decides both the host cast and the content type.
     */
    public final int kind;
    /**
     * Cast in invoke to m_2, B0.i_2, D0.e_2 or E0.t_2 according to kind; a host of another type
     * makes the cast throw ClassCastException.
     */
    public final N_2 host;
    /**
     * Absolute position counted across every entry the host's intervals hold, not the position
     * inside one entry.
     */
    public final int index;

    public ComposableInvoker(N_2 host, int index, int kind) {
        this.kind = kind;
        this.host = host;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (kind) {
            case 0:
                {
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    int changed = ((Number) changedObject).intValue();
                    // Only the low two bits matter here: changed 2 (binary 10) gives false, while
                    // 0, 1 or 3 give true; bit 0 alone is also passed to P as skipFlag.
                    boolean shouldRun = (changed & 3) != 2;
                    int skipFlag = changed & 1;
                    Y0.s_2 composerImpl = (Y0.s_2) composer;
                    if (composerImpl.P(skipFlag, shouldRun)) {
                        m_2 provider = (m_2) host;
                        A3.D_2 intervals = provider.b.intervals;
                        int position = this.index;
                        C0.i_2 interval = intervals.F(position);
                        // For example, if F returns an entry whose a is 5 and position is 7, the
                        // content receives 2.
                        int localIndex = position - interval.a;
                        ((f_2) interval.c).c.invoke(provider.c, Integer.valueOf(localIndex), composerImpl, Integer.valueOf(0));
                    } else {
                        // Taken when P returns false; content is not invoked at all on this path.
                        composerImpl.S();
                    }
                    return Qe.C_2.a;
                }
            case 1:
                {
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    int changed = ((Number) changedObject).intValue();
                    boolean shouldRun = (changed & 3) != 2;
                    int skipFlag = changed & 1;
                    Y0.s_2 composerImpl = (Y0.s_2) composer;
                    if (composerImpl.P(skipFlag, shouldRun)) {
                        A3.D_2 intervals = ((B0.i_2) host).b.d;
                        int position = this.index;
                        C0.i_2 interval = intervals.F(position);
                        int localIndex = position - interval.a;
                        g1.c_2 content = ((B0.g_2) interval.c).c;
                        Integer boxedIndex = localIndex;
                        // Kinds 1 and 2 pass 6 as the flags value, while kind 0 and the default
                        // pass 0.
                        Integer flags = 6;
                        content.invoke(B0.k.a, boxedIndex, composerImpl, flags);
                    } else {
                        composerImpl.S();
                    }
                    return Qe.C_2.a;
                }
            case 2:
                {
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    int changed = ((Number) changedObject).intValue();
                    boolean shouldRun = (changed & 3) != 2;
                    int skipFlag = changed & 1;
                    Y0.s_2 composerImpl = (Y0.s_2) composer;
                    if (composerImpl.P(skipFlag, shouldRun)) {
                        A3.D_2 intervals = ((D0.e_2) host).b.c;
                        int position = this.index;
                        C0.i_2 interval = intervals.F(position);
                        int localIndex = position - interval.a;
                        g1.c_2 content = ((D0.c_2) interval.c).b;
                        Integer boxedIndex = localIndex;
                        Integer flags = 6;
                        content.invoke(D0.g_2.a, boxedIndex, composerImpl, flags);
                    } else {
                        composerImpl.S();
                    }
                    return Qe.C_2.a;
                }
            default:
                {
                    Y0.n_2 composer = (Y0.n_2) composerObject;
                    int changed = ((Number) changedObject).intValue();
                    boolean shouldRun = (changed & 3) != 2;
                    int skipFlag = changed & 1;
                    Y0.s_2 composerImpl = (Y0.s_2) composer;
                    if (composerImpl.P(skipFlag, shouldRun)) {
                        // Unlike the other branches, which read a field, this one gets the
                        // intervals by calling m() on host's b.
                        A3.D_2 intervals = ((E0.t_2) host).b.m();
                        int position = this.index;
                        C0.i_2 interval = intervals.F(position);
                        int localIndex = position - interval.a;
                        // Here the content is an ef.n_2 read from E0.m_2's b field, where the
                        // other branches use a g1.c_2.
                        ef.n_2 content = ((E0.m_2) interval.c).b;
                        Integer boxedIndex = localIndex;
                        Integer flags = 0;
                        content.invoke(E0.y_2.a, boxedIndex, composerImpl, flags);
                    } else {
                        composerImpl.S();
                    }
                    return Qe.C_2.a;
                }
        }
    }
}
