/*
 * Packs up to three values and a kind into one no-argument callback; invoke casts the values to
 * what that kind needs and runs one piece of work. That work may build new objects from stored
 * values, compute a q1.c_2 from coordinates, act on a condition, run block with some composer
 * fields temporarily replaced, join lists from a writer and a tracker, delegate to a library
 * helper, or work through a queue of pending requests. Every throwable from any branch leaves
 * invoke unchanged through sneakyThrow.
 */
package app.ui.compose;

import A0.H_2;
import A0.c_2;
import A0.m_2;

import J1.n0_2;

import V0.H5_2;
import V0.l4_2;
import V0.m3_2;
import V0.m4_2;
import V0.u5_2;

import Y0.K0_2;
import Y0.O0_2;
import Y0.Z_2;
import Y0.d0_2;
import Y0.d1_2;

import android.app.Application;

import expo.modules.core.logging.PersistentFileLog;

import io.intercom.android.sdk.AppIdentityInjector;
import io.intercom.android.sdk.m5.conversation.states.HeaderMenuItem;
import io.intercom.android.sdk.m5.conversation.ui.components.ConversationKebabKt;

import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;

import u0.u1_2;

public final class DeferredAction implements ef.a_2 {
    /**
     * Kinds 0 to 12 have their own branches, and any other value runs the queue-processing
     * default.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    // The block that kind 6 runs with the swapped-in reader; null for every other kind.
    public final Z_2 block;

    /**
     * This constructor always sets kind 6, whatever the caller passes.
     */
    public DeferredAction(Y0.s_2 composer, Z0.a_2 changeList, K0_2 reader, Z_2 block) {
        kind = 6;
        first = composer;
        this.second = changeList;
        this.third = reader;
        this.block = block;
    }

    @Override
    public final Object invoke() {
        try {
            switch (kind) {
                case 0:
                    {
                        Y0.F holder = (Y0.F) first;
                        H_2 state = (H_2) this.second;
                        c_2 scope = (c_2) this.third;
                        // The holder's value must be an ItemListBuilder; that builder is passed
                        // both into the new A3.D_2 and, separately, to m_2.
                        ItemListBuilder content = (ItemListBuilder) holder.getValue();
                        A3.D_2 indexMap = new A3.D_2((lf.e_2) state.e.f.getValue(), content);
                        return new m_2(state, content, scope, indexMap);
                    }
                case 1:
                    {
                        d1_2 firstState = (d0_2) first;
                        d1_2 secondState = (d0_2) this.second;
                        ef.a_2 countSupplier = (ef.a_2) this.third;
                        // countSupplier is called anew on every invoke, so the count is its value
                        // at that moment, and its result must be a Number.
                        return new E0.s_2((ef.n_2) firstState.getValue(), (Function1) secondState.getValue(),
                                ((Number) countSupplier.invoke()).intValue());
                    }
                case 2:
                    {
                        F0.i_2 node = (F0.i_2) first;
                        q1.c_2 bounds = F0.i_2.N0(node, (n0_2) this.second, (D1.d_2) this.third);
                        q1.c_2 result;
                        if (bounds != null) {
                            u0.j_2 requester = node.X;
                            if (g2.l_2.a(requester.I0, 0L)) {
                                x0.b_2.c("Expected BringIntoViewRequester to not be used before parents are placed.");
                            }
                            // XOR with 0x8000000080000000L flips bit 63 and bit 31, the top bit of
                            // each 32-bit half; for a long holding two floats packed as case 4
                            // packs them, both change sign, so 2.0f and -3.0f become -2.0f and
                            // 3.0f.
                            result = bounds.i(requester.R0(bounds, requester.I0) ^ 0x8000000080000000L);
                        } else {
                            result = null;
                        }
                        return result;
                    }
                case 3:
                    {
                        l4_2 sheetState = (l4_2) first;
                        Ag.A_2 scope = (Ag.A_2) this.second;
                        l4_2 targetState = (l4_2) this.third;
                        if ((Boolean) ((Function1) sheetState.d.d).invoke(m4_2.Expanded)) {
                            Ag.E_2.A(scope, null, null, new m3_2(targetState, null), 3);
                        }
                        // Returns TRUE whether or not the predicate accepted m4_2.Expanded;
                        // Ag.E_2.A is called only when it did.
                        return Boolean.TRUE;
                    }
                case 4:
                    {
                        V0.p_2 source = (V0.p_2) first;
                        g2.c_2 converter = (g2.c_2) this.second;
                        d1_2 rectState = (d0_2) this.third;
                        // The long carries two values as raw float bits, the first in the high 32
                        // bits and the second in the low 32 bits; m0 is applied to each
                        // separately.
                        long packed = u5_2.q(source);
                        float x = converter.m0(Float.intBitsToFloat((int) (packed >> 32)));
                        float y = converter.m0(Float.intBitsToFloat((int) (packed & 0xffffffffL)));
                        // The mask keeps a negative y from sign-extending: -1.0f has bits
                        // 0xBF800000, which as an int is negative, and without & 0xffffffffL its
                        // widening would set all 32 high bits and overwrite x.
                        long offset = (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
                        return ((q1.c_2) rectState.getValue()).a(offset);
                    }
                case 5:
                    {
                        H5_2 state = (H5_2) first;
                        Ag.A_2 scope = (Ag.A_2) this.second;
                        d0_2 flag = (d0_2) this.third;
                        if (state.b()) {
                            Ag.E_2.A(scope, null, null, new W0.y_2(state, null), 3);
                            flag.setValue(Boolean.FALSE);
                        }
                        return Qe.C_2.a;
                    }
                case 6:
                    {
                        Y0.s_2 composer = (Y0.s_2) first;
                        Z0.a_2 changeList = (Z0.a_2) this.second;
                        K0_2 reader = (K0_2) this.third;
                        // changes.b is swapped first and restored last on every path, so it
                        // brackets the swaps of G, o_3, v and e.
                        Z0.b_2 changes = composer.M;
                        Z0.a_2 previousList = changes.b;
                        K0_2 previousReader;
                        int[] previousOffsets;
                        n0.x_2 previousMap;
                        Throwable innerFailure;
                        Throwable outerFailure;
                        restore: {
                            boolean previousFlag;
                            try {
                                changes.b = changeList;
                                previousReader = composer.G;
                                previousOffsets = composer.o_3;
                                previousMap = composer.v;
                                composer.o_3 = null;
                                composer.v = null;
                                try {
                                    composer.G = reader;
                                    previousFlag = changes.e;
                                } catch (Throwable failure) {
                                    innerFailure = failure;
                                    break restore;
                                }
                            } catch (Throwable failure) {
                                outerFailure = failure;
                                changes.b = previousList;
                                throw outerFailure;
                            }
                            try {
                                // changes.e is forced to false while block runs and set back to
                                // its saved value on both success and failure.
                                changes.e = false;
                                // The block runs with the swapped-in state; everything is restored
                                // before its result is returned, or before its failure is rethrown.
                                Object result = block.invoke();
                                changes.e = previousFlag;
                                composer.G = previousReader;
                                composer.o_3 = previousOffsets;
                                composer.v = previousMap;
                                changes.b = previousList;
                                return result;
                            } catch (Throwable failure) {
                                try {
                                    // Rethrowing and catching again stores block's own throwable
                                    // in innerFailure, which the restore code then throws after it
                                    // puts the fields back.
                                    changes.e = previousFlag;
                                    throw failure;
                                } catch (Throwable rethrown) {
                                    innerFailure = rethrown;
                                }
                            }
                        }
                        try {
                            composer.G = previousReader;
                            composer.o_3 = previousOffsets;
                            composer.v = previousMap;
                            throw innerFailure;
                        } catch (Throwable failure) {
                            outerFailure = failure;
                        }
                        // changes.b is restored even on failure, after G, o_3 and v, and then the
                        // original throwable leaves the branch.
                        changes.b = previousList;
                        throw outerFailure;
                    }
                case 7:
                    {
                        Y0.a_2 anchor = (Y0.a_2) first;
                        O0_2 writer = (O0_2) this.second;
                        Z0.J_2 tracker = (Z0.J_2) this.third;
                        if (anchor != null) {
                            // Passes a the gap between the anchor's position and t: if c gives 12
                            // and t is 8, a receives 4.
                            writer.a(writer.c(anchor) - writer.t);
                        }
                        int current = writer.t;
                        Integer group = null;
                        List leading = qa.H5_2.a(writer, null, current, null);
                        j1.a_2 last = (j1.a_2) Re.A_2.V(leading);
                        if (last != null) {
                            group = last.a;
                        }
                        List trailing = tracker.g(group);
                        // trailing is rebuilt only when a group was found and trailing has
                        // elements: it starts with a new j1.a_2 holding null and group, followed
                        // by what G(1, trailing) returns, and head is only null-checked.
                        if (group != null && !trailing.isEmpty()) {
                            j1.a_2 head = (j1.a_2) Re.A_2.K(trailing);
                            List rest = Re.A_2.G(1, trailing);
                            head.getClass();
                            trailing = Re.A_2.a0(Re.r_2.c(new j1.a_2(null, group)), rest);
                        }
                        return Re.A_2.a0(leading, trailing);
                    }
                case 8:
                    // Kinds 8 to 12 each pass first, second and third, in that order, to one
                    // static helper and return its result.
                    return PersistentFileLog.a((PersistentFileLog) first, (Function1) this.second, (Function1) this.third);
                case 9:
                    return PersistentFileLog.b((PersistentFileLog) first, (String) this.second, (Function1) this.third);
                case 10:
                    return AppIdentityInjector.c((String) first, (String) this.second, (Application) this.third);
                case 11:
                    return AppIdentityInjector.b((String) first, (AppIdentityInjector) this.second, (Application) this.third);
                case 12:
                    return ConversationKebabKt.g((Function1) first, (HeaderMenuItem) this.second, (Function1) this.third);
                default:
                    {
                        u0.j_2 node = (u0.j_2) first;
                        u1_2 target = (u1_2) this.second;
                        u0.c_2 request = (u0.c_2) this.third;
                        // The loop works from the end of the queue, and each pass looks only at
                        // the last request.
                        C0.m_2 queue = node.E0;
                        Qe.C_2 unit;
                        int one;
                        while (true) {
                            a1.e_2 requests = queue.a;
                            int size = requests.c;
                            unit = Qe.C_2.a;
                            one = 1;
                            if (size == 0) {
                                break;
                            }
                            if (size == 0) {
                                throw new NoSuchElementException("MutableVector is empty.");
                            }
                            size--;
                            q1.c_2 rect = (q1.c_2) ((u0.f_2) requests.a[size]).a.invoke();
                            // A null rect does not stop the loop, so that request is resumed; a
                            // non-null rect stops it as soon as P0 rejects it for I0, and that
                            // request and every earlier one stay queued.
                            if (rect == null ? false : !node.P0(rect, node.I0)) {
                                break;
                            }
                            // The last element is removed with k and resumed with unit through
                            // b.resumeWith, so requests are resumed one at a time, last first.
                            a1.e_2 pending = queue.a;
                            ((u0.f_2) pending.k(pending.c - 1)).b.resumeWith(unit);
                        }
                        // G0 is cleared only when O0 returns a non-null value that P0 accepts for
                        // I0; otherwise it keeps its value.
                        if (node.G0) {
                            q1.c_2 rect = node.O0();
                            if ((rect == null || !node.P0(rect, node.I0) ? 0 : one) != 0) {
                                node.G0 = false;
                            }
                        }
                        target.e = u0.j_2.N0(node, request);
                        return unit;
                    }
            }
        } catch (Throwable thrown) {
            // The throw never completes because sneakyThrow throws first, so it only lets the
            // catch end without a return value; any throwable, checked or not, leaves invoke as it
            // was thrown.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Leaves block null, and only the kind 6 branch reads block.
     */
    public DeferredAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.block = null;
    }

    // Rethrows any throwable unchanged, bypassing checked-exception rules.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
