/*
 * Implements the three-argument ef.m_2 for four unrelated pieces of UI code chosen by branch, and
 * the captured content and fallback change type with the branch. Branch 0 reads the current state
 * from the scope and hands it to the content or fallback slot, drawing p_2.f when neither takes
 * it. Branch 1 builds a pointer-input modifier from an interaction source and a callback, and
 * branch 2 creates a q0.d_2 from a provider's value and passes a value provider to a modifier
 * factory. Any other branch refills a reused t0.e_2 and renders it. Objects that must outlive one
 * call are read with M and, when M yields the Y0.m_2.a marker, created and stored with j0.
 */
package F5;

import D1.G_2;

import I0.G0_2;

import T0.N_2;
import T0.O_2;

import Y0.V_2;
import Y0.d0_2;
import Y0.d1_2;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import q0.I0_2;

public final class ScreenStateLambda implements ef.m_2 {
    /**
     * 0, 1 and 2 select specific branches; any other value, negatives included, runs the default
     * branch.
     */
    public final int branch;
    /**
     * Typed Qe.e_2, but cast to ef.n_2 in branch 0, Function1 in branches 1 and 3, and ef.a_2 in
     * branch 2.
     */
    public final Qe.e_2 content;
    /**
     * Cast to ef.n_2, w0.j_2, Function1 or t0.c_2 depending on the branch.
     */
    public final Object fallback;

    public ScreenStateLambda(Qe.e_2 content, Object fallback, int branch) {
        this.branch = branch;
        this.content = content;
        this.fallback = fallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.branch) {
            case 0: {
                ScreenScope screenScope = (ScreenScope) obj;
                Y0.n_2 composer = (Y0.n_2) obj2;
                int intValue = ((Number) obj3).intValue();
                // When bits 2, 4 and 8 are all clear, the scope is checked through f and bit 4 or
                // 2 is set; an incoming 0 becomes 4 if f returns true.
                if ((intValue & 14) == 0) {
                    intValue |= ((Y0.s_2) composer).f(screenScope) ? 4 : 2;
                }
                // The body is skipped only when the masked flags equal 18 and B returns true; 18 &
                // 91 is 18, while 4 & 91 is 0, so a value of 4 always runs the body.
                if ((intValue & 91) != 18 || !((Y0.s_2) composer).B()) {
                    // The scope must be an x_2 or this cast throws; the state comes from its b.Z
                    // holder.
                    i_2 contentState = (i_2) ((x_2) screenScope).b.Z.getValue();
                    // The default content is drawn unless a matching slot handled the state
                    boolean drawDefault = true;
                    if (contentState instanceof g_2) {
                        Y0.s_2 groupComposer = (Y0.s_2) composer;
                        // Each branch calls Z with its own constant before its work and p(false)
                        // after it, keeping the two paired even in the branch that throws.
                        groupComposer.Z(1739512213);
                        ef.n_2 contentSlot = (ef.n_2) this.content;
                        if (contentSlot != null) {
                            // Slot flags keep the scope bits of intValue and add 64, so 4 becomes
                            // 68.
                            contentSlot.invoke(screenScope, contentState, groupComposer, intValue & 14 | 64);
                            drawDefault = false;
                        }
                        groupComposer.p(false);
                    } else if (contentState instanceof h_2) {
                        Y0.s_2 groupComposer = (Y0.s_2) composer;
                        groupComposer.Z(1739605461);
                        groupComposer.p(false);
                    } else if (contentState instanceof f_2) {
                        Y0.s_2 groupComposer = (Y0.s_2) composer;
                        groupComposer.Z(1739696601);
                        // An f_2 state goes to fallback rather than content; a null fallback
                        // leaves drawDefault true.
                        ef.n_2 fallbackSlot = (ef.n_2) this.fallback;
                        if (fallbackSlot != null) {
                            fallbackSlot.invoke(screenScope, contentState, groupComposer, intValue & 14 | 64);
                            drawDefault = false;
                        }
                        groupComposer.p(false);
                    } else if (contentState instanceof e_2) {
                        Y0.s_2 groupComposer = (Y0.s_2) composer;
                        groupComposer.Z(1739782316);
                        groupComposer.p(false);
                    } else {
                        Y0.s_2 groupComposer = (Y0.s_2) composer;
                        groupComposer.Z(-82435959);
                        groupComposer.p(false);
                        // A state outside g_2, h_2, f_2 and e_2 throws Qe.k after p(false), so
                        // nothing is drawn.
                        throw new Qe.k(0);
                    }
                    if (drawDefault) {
                        // The default drawing gets only the scope bits of intValue, without the 64
                        // added for slots.
                        p_2.f(screenScope, null, null, null, null, null, 0.0f, false, composer, intValue & 14);
                    }
                    return Qe.C_2.a;
                }
                ((Y0.s_2) composer).S();
                return Qe.C_2.a;
            }
            case 1: {
                k1.r_2 modifier = (k1.r_2) obj;
                Y0.n_2 composer = (Y0.n_2) obj2;
                ((Number) obj3).intValue();
                // In this branch fallback holds the interaction source and content the callback.
                w0.j_2 interactionSource = (w0.j_2) this.fallback;
                Y0.s_2 composerImpl = (Y0.s_2) composer;
                composerImpl.Y(-102778667);
                // The Ag.A_2 from Y0.b_2.o is made only on the first pass, when M returns the
                // marker, and reused afterwards.
                Object scopeSlot = composerImpl.M();
                V_2 empty = Y0.m_2.a;
                if (scopeSlot == empty) {
                    scopeSlot = Y0.b_2.o(composerImpl);
                    composerImpl.j0(scopeSlot);
                }
                Ag.A_2 coroutineScope = (Ag.A_2) scopeSlot;
                // pointerState starts from Y0.b_2.u(null) on the first pass and is shared by the
                // effect and the handler built below.
                Object stateSlot = composerImpl.M();
                if (stateSlot == empty) {
                    stateSlot = Y0.b_2.u(null);
                    composerImpl.j0(stateSlot);
                }
                d0_2 pointerState = (d0_2) stateSlot;
                // Called on every pass rather than stored through j0, so the latest content
                // callback is wrapped each time.
                d0_2 callbackState = Y0.b_2.x((Function1) this.content, composerImpl);
                boolean sourceChanged = composerImpl.f(interactionSource);
                Object effectSlot = composerImpl.M();
                // The effect object is rebuilt only when f reports a change for the interaction
                // source or nothing is stored yet.
                if (sourceChanged || effectSlot == empty) {
                    effectSlot = new B0.m_2(13, pointerState, interactionSource);
                    composerImpl.j0(effectSlot);
                }
                Y0.b_2.d(interactionSource, (Function1) effectSlot, composerImpl);
                // The non-short-circuit | evaluates all three checks on every pass, even when an
                // earlier one is already true.
                boolean handlerChanged = composerImpl.h(coroutineScope) | composerImpl.f(interactionSource) | composerImpl.f(callbackState);
                Object handlerSlot = composerImpl.M();
                if (handlerChanged || handlerSlot == empty) {
                    handlerSlot = new G0_2(coroutineScope, pointerState, interactionSource, callbackState);
                    composerImpl.j0(handlerSlot);
                }
                PointerInputEventHandler handler = (PointerInputEventHandler) handlerSlot;
                k1.r_2 result = G_2.b(k1.o_2.a, interactionSource, handler);
                composerImpl.p(false);
                return result;
            }
            case 2: {
                k1.r_2 modifier = (k1.r_2) obj;
                Y0.n_2 composer = (Y0.n_2) obj2;
                ((Number) obj3).intValue();
                Y0.s_2 composerImpl = (Y0.s_2) composer;
                composerImpl.Y(759876635);
                // In this branch content is the value provider and fallback the modifier factory.
                ef.a_2 targetProvider = (ef.a_2) this.content;
                Object stateSlot = composerImpl.M();
                V_2 empty = Y0.m_2.a;
                if (stateSlot == empty) {
                    stateSlot = Y0.b_2.r(targetProvider);
                    composerImpl.j0(stateSlot);
                }
                d1_2 stateHolder = (d1_2) stateSlot;
                Object animationSlot = composerImpl.M();
                if (animationSlot == empty) {
                    // The q0.d_2 is seeded from the state holder's value on the first pass only,
                    // with O_2.b and O_2.c as its other arguments; later passes reuse it.
                    long packedValue = ((q1.b_2) stateHolder.getValue()).a;
                    q1.b_2 initialValue = new q1.b_2(packedValue);
                    I0_2 converter = O_2.b;
                    long packedThreshold = O_2.c;
                    q1.b_2 threshold = new q1.b_2(packedThreshold);
                    animationSlot = new q0.d_2(initialValue, converter, threshold, 8);
                    composerImpl.j0(animationSlot);
                }
                q0.d_2 animation = (q0.d_2) animationSlot;
                boolean animationChanged = composerImpl.h(animation);
                Object effectSlot = composerImpl.M();
                if (animationChanged || effectSlot == empty) {
                    effectSlot = new N_2(stateHolder, animation, null);
                    composerImpl.j0(effectSlot);
                }
                Function2 effect = (Function2) effectSlot;
                // Y0.b_2.g gets the constant Qe.C_2.a with the effect, which is replaced above
                // only when h reports a change for the animation object.
                Y0.b_2.g(composerImpl, Qe.C_2.a, effect);
                q0.n_2 animationState = animation.c;
                Function1 modifierFactory = (Function1) this.fallback;
                boolean stateChanged = composerImpl.f(animationState);
                Object providerSlot = composerImpl.M();
                if (stateChanged || providerSlot == empty) {
                    // The provider reads animation.c and is rebuilt when f reports a change for
                    // that object.
                    providerSlot = new H4.w_2(animationState, 1);
                    composerImpl.j0(providerSlot);
                }
                ef.a_2 valueProvider = (ef.a_2) providerSlot;
                // The modifier returned is whatever fallback builds from the provider.
                k1.r_2 result = (k1.r_2) modifierFactory.invoke(valueProvider);
                composerImpl.p(false);
                return result;
            }
            default: {
                y0.u_2 layoutScope = (y0.u_2) obj;
                Y0.n_2 composer = (Y0.n_2) obj2;
                int intValue = ((Number) obj3).intValue();
                // P gets bit 1 of intValue and whether intValue & 17 is anything but 16; 16 gives
                // 0 and false, while 17 gives 1 and true.
                if (!((Y0.s_2) composer).P(intValue & 1, (intValue & 17) != 16)) {
                    ((Y0.s_2) composer).S();
                    return Qe.C_2.a;
                }
                // The t0.e_2 is created once and kept through j0, so later passes reuse the same
                // builder.
                Object builderSlot = ((Y0.s_2) composer).M();
                if (builderSlot == Y0.m_2.a) {
                    builderSlot = new t0.e_2();
                    ((Y0.s_2) composer).j0(builderSlot);
                }
                t0.e_2 builder = (t0.e_2) builderSlot;
                Function1 builderBlock = (Function1) this.content;
                t0.c_2 contentProvider = (t0.c_2) this.fallback;
                // Rebuild the remembered builder from scratch on every pass
                builder.a.clear();
                builderBlock.invoke(builder);
                // Rendering runs only after the block has refilled the builder, passing
                // contentProvider and a zero flag.
                builder.a(contentProvider, (Y0.s_2) composer, 0);
                return Qe.C_2.a;
            }
        }
    }
}
