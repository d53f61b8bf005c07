/*
 * Composes a lazy list from a ListState and an item content lambda, and also supplies integer
 * helpers that work on arrays of 30-bit limbs. LazyListItemContent records which arguments
 * changed, then remembers an item provider, a coroutine scope, a ListMeasurePolicy, a
 * SemanticState and, when isVertical is set, a BeyondBoundsState, rebuilding each only when its
 * inputs change. All of these meet in one lazyLayout call. packBitsTo30 splits words into limbs,
 * multiplyLimbs applies a 2x2 matrix with a 30-bit shift, and isZeroConstantTime compares limbs
 * with a value.
 */
package app.config;

import kotlin.jvm.functions.Function1;

import app.coroutine.CoroutineScope;
import app.dispatch2.LambdaDispatcher2;
import app.ui.compose.PropertyRef;
import app.ui.compose.StateValueSupplier;
import gestures.FlingHandler;
import gestures.ScrollOrientation;
import graphics.GraphicsProvider;
import layout.ContentPadding;
import lazylist.BeyondBoundsState;
import lazylist.ListContentRecompose;
import lazylist.ListMeasurePolicy;
import lazylist.ListState;
import lazylist.SemanticState;
import lazylist.SlotCache;
import legacy.text.BaseSlotScope;
import legacy.text.LayoutPolicy;
import overscroll.OverscrollHandler;
import platform.Locals;
import properties.ValueProperty;
import runtime.ComposeRuntime;
import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerImpl;
import runtime.Empty;
import runtime.MutableState;
import runtime.RestartScope;
import runtime.StateHolder;
import ui.EmptyModifier;
import ui.UiModifier;

public abstract class LazyListItemLayout {
    public static final void LazyListItemContent(ListState listState, ScrollOrientation orientation, SlotCache slotCache, UiModifier modifier, ContentPadding density, FlingHandler animator, boolean isVertical, OverscrollHandler contentPadding, float reverse, float spacing, Function1 content, Composer composer, int flags, int flags1) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1904835166);
        // Bit flags record which arguments changed since the last composition.
        int changedFlags = (flags & 6) == 0 ? flags | (composerImpl.changed(listState) ? 4 : 2) : flags;
        if ((flags & 48) == 0) {
            changedFlags |= composerImpl.changedInt(orientation.ordinal()) ? 32 : 16;
        }
        if ((flags & 384) == 0) {
            // Bit 512 switches the slotCache comparison from changed to changedInstance.
            changedFlags |= ((flags & 512) == 0 ? composerImpl.changed(slotCache) : composerImpl.changedInstance(slotCache)) ? 256 : 128;
        }
        if ((flags & 3072) == 0) {
            changedFlags |= composerImpl.changed(modifier) ? 2048 : 1024;
        }
        if ((flags & 24576) == 0) {
            changedFlags |= composerImpl.changed(density) ? 16384 : 8192;
        }
        if ((flags & 196608) == 0) {
            changedFlags |= composerImpl.changedBoolean(false) ? 131072 : 65536;
        }
        if ((flags & 1572864) == 0) {
            changedFlags |= composerImpl.changed(animator) ? 1048576 : 524288;
        }
        if ((flags & 12582912) == 0) {
            changedFlags |= composerImpl.changedBoolean(isVertical) ? 8388608 : 4194304;
        }
        if ((flags & 100663296) == 0) {
            changedFlags |= composerImpl.changed(contentPadding) ? 67108864 : 33554432;
        }
        if ((flags & 805306368) == 0) {
            changedFlags |= composerImpl.changedFloat(reverse) ? 536870912 : 268435456;
        }
        // Spacing and content get their slots in a second word, flags1, because the slots of the
        // first word already run up to bit 30.
        int changedFlags1 = flags1;
        if ((flags1 & 6) == 0) {
            changedFlags1 |= composerImpl.changedFloat(spacing) ? 4 : 2;
        }
        if ((flags1 & 48) == 0) {
            changedFlags1 |= composerImpl.changedInstance(content) ? 32 : 16;
        }
        // The second argument is false only when every masked slot of both words carries the
        // unchanged pattern.
        if (composerImpl.shouldExecute(changedFlags & 1, (306783379 & changedFlags) != 306783378 || (changedFlags1 & 19) != 18)) {
            composerImpl.startDefaults();
            // No defaults are computed here. When bit 0 of flags is set and the defaults are
            // valid, the defaults group is simply skipped.
            if ((flags & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
            }
            composerImpl.endDefaults();
            int stateFlags = changedFlags & 14;
            // rememberUpdatedState keeps the newest content lambda in a state, so the derived item
            // provider reads the latest content without being rebuilt when only the lambda
            // changes.
            MutableState contentState = ComposeRuntime.rememberUpdatedState(content, composerImpl);
            // The provider depends on listState alone. It is rebuilt when the listState slot says
            // changed or the composer finds a new listState.
            boolean providerChanged = ((stateFlags ^ 6) <= 4 || !composerImpl.changed(listState)) ? (stateFlags & 6) == 4 : true;
            Object itemProvider = composerImpl.rememberedValue();
            Empty empty = ComposerEmpty.empty;
            if (providerChanged || itemProvider == empty) {
                // The provider is a property reference to the value of a derived state built from
                // listState and from a further derived state over the content state. It therefore
                // recomputes when the states it reads change.
                itemProvider = new PropertyRef(0, 2, StateHolder.class, ComposeRuntime.derivedStateOf(Empty.defaultPolicy, new LambdaDispatcher2(2, ComposeRuntime.derivedStateOf(Empty.defaultPolicy, new StateValueSupplier(contentState, 3)), listState)), "value", "getValue()Ljava/lang/Object;");
                composerImpl.updateRememberedValue(itemProvider);
            }
            ValueProperty itemProperty = (ValueProperty) itemProvider;
            Object rememberedScope = composerImpl.rememberedValue();
            // The coroutine scope has no key, so it is created once and then kept in its
            // remembered slot.
            if (rememberedScope == empty) {
                rememberedScope = ComposeRuntime.rememberCoroutineScope(composerImpl);
                composerImpl.updateRememberedValue(rememberedScope);
            }
            CoroutineScope coroutineScope = (CoroutineScope) rememberedScope;
            // Reading the graphics provider from the composition local ties this content to its
            // current value. A change in it rebuilds the measure policy below.
            GraphicsProvider graphicsProvider = (GraphicsProvider) composerImpl.consume(Locals.graphicsProvider);
            int shifted6 = changedFlags >> 6;
            int shifted12 = changedFlags >> 12;
            // Moves each argument's two-bit slot to the position that the policy checks below
            // test. For example, density sits at 24576 in changedFlags; shifting right by 6 and
            // masking with 896 moves it to 384, which matches the density check. Orientation moves
            // left by 9, from 48 to 24576, and spacing moves from 6 in flags1 left by 18 to
            // 1572864.
            int policyFlags = shifted6 & 7168 | (stateFlags | shifted6 & 896) | changedFlags << 9 & 57344 | shifted12 & 458752
                    | changedFlags1 << 18 & 3670016 | changedFlags << 18 & 234881024;
            // Each term counts a slot holding the changed pattern as a change. It calls the
            // composer's comparison only when the slot holds neither the changed nor the unchanged
            // pattern, so a slot marked unchanged adds nothing. The item property is always
            // compared.
            boolean stateChanged = ((policyFlags & 14 ^ 6) > 4 && composerImpl.changed(listState) || (policyFlags & 6) == 4) | composerImpl.changed(itemProperty);
            boolean policyChanged = ((policyFlags & 896 ^ 384) > 256 && composerImpl.changed(density) || (policyFlags & 384) == 256) | stateChanged
                    | ((policyFlags & 7168 ^ 3072) > 2048 && composerImpl.changedBoolean(false) || (policyFlags & 3072) == 2048)
                    | ((policyFlags & 57344 ^ 24576) > 16384 && composerImpl.changedInt(orientation.ordinal()) || (policyFlags & 24576) == 16384)
                    | ((policyFlags & 458752 ^ 196608) > 131072 && composerImpl.changedFloat(reverse) || (policyFlags & 196608) == 131072)
                    | ((policyFlags & 3670016 ^ 1572864) > 1048576 && composerImpl.changedFloat(spacing) || (policyFlags & 1572864) == 1048576)
                    | ((policyFlags & 234881024 ^ 100663296) > 67108864 && composerImpl.changed(slotCache) || (policyFlags & 100663296) == 67108864)
                    | composerImpl.changed(graphicsProvider);
            Object rememberedPolicy = composerImpl.rememberedValue();
            // The policy captures every layout input plus the coroutine scope and graphics
            // provider, so a change in any one of them makes a new policy.
            if (policyChanged || rememberedPolicy == empty) {
                rememberedPolicy = new ListMeasurePolicy(listState, orientation, slotCache, itemProperty, density, reverse, coroutineScope, graphicsProvider);
                composerImpl.updateRememberedValue(rememberedPolicy);
            }
            LayoutPolicy layoutPolicy = (LayoutPolicy) rememberedPolicy;
            // The semantic checks need only the listState slot and the constant-false slot, which
            // the shift by 12 moves down from 196608 to 48.
            int semanticFlags = stateFlags | shifted12 & 112;
            boolean semanticsChanged = (semanticFlags & 14 ^ 6) > 4 && composerImpl.changed(listState) || (semanticFlags & 6) == 4;
            semanticsChanged = ((semanticFlags & 112 ^ 48) > 32 && composerImpl.changedBoolean(false) || (semanticFlags & 48) == 32) | semanticsChanged;
            Object rememberedSemantics = composerImpl.rememberedValue();
            if (semanticsChanged || rememberedSemantics == empty) {
                rememberedSemantics = new SemanticState(listState);
                composerImpl.updateRememberedValue(rememberedSemantics);
            }
            SemanticState semanticState = (SemanticState) rememberedSemantics;
            UiModifier beyondBoundsModifier;
            // The two branches use different replace-group keys, so switching isVertical replaces
            // the group rather than reusing the other branch's remembered BeyondBoundsState.
            if (isVertical) {
                composerImpl.startReplaceGroup(-1834534838);
                boolean beyondBoundsChanged = ((stateFlags ^ 6) <= 4 || !composerImpl.changed(listState)) ? (changedFlags & 6) == 4 : true;
                Object rememberedBeyondBounds = composerImpl.rememberedValue();
                if (beyondBoundsChanged || rememberedBeyondBounds == empty) {
                    rememberedBeyondBounds = new BeyondBoundsState(listState);
                    composerImpl.updateRememberedValue(rememberedBeyondBounds);
                }
                beyondBoundsModifier = androidx.compose.foundation.lazy.layout.a_2.a((BeyondBoundsState) rememberedBeyondBounds, listState.beyondBoundsInfo, orientation);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(-1834229984);
                composerImpl.end(false);
                // With isVertical false, the beyond-bounds step adds nothing to the modifier
                // chain.
                beyondBoundsModifier = EmptyModifier.INSTANCE;
            }
            // The chain starts from the caller's modifier and adds listState's remeasure and
            // layout modifiers. Next comes a step that receives the item property and the semantic
            // state, then the beyond-bounds modifier and the placement animator's modifier.
            // lazyLayout also gets the prefetch state and the remembered measure policy.
            BaseSlotScope.lazyLayout(itemProperty, androidx.compose.foundation.a_2.j(androidx.compose.foundation.lazy.layout.a_2.b(modifier.then(listState.remeasureModifier).then(listState.layoutModifier), itemProperty, semanticState, orientation, isVertical).then(beyondBoundsModifier).then(listState.placementAnimator.modifier), listState, orientation, isVertical, false, animator, listState.interactionSource, false, contentPadding, null), listState.prefetchState, layoutPolicy, composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RestartScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            // The restart block keeps the original flags words, so a recomposition of only this
            // group checks the arguments the same way again.
            restartScope.block = new ListContentRecompose(listState, orientation, slotCache, modifier, density, animator, isVertical, contentPadding, reverse, spacing, content, flags, flags1);
        }
    }

    // Repacks 32-bit source words into 30-bit limbs, covering the given number of bits.
    public static void packBitsTo30(int bits, int[] source, int[] dest) {
        // acc holds the unread bits and bitCount says how many there are. A new zero-extended word
        // is loaded only when fewer than min(30, bits) remain, so acc never needs more than 61
        // bits. With bits = 64, word 0 gives limb 0 and leaves 2 bits. Word 1 is added above them
        // for limb 1, leaving 4 bits, and those 4 become limb 2 without another load. dest must
        // therefore hold ceil(bits / 30) limbs.
        int bitCount = 0;
        long acc = 0;
        int srcIndex = 0;
        int destIndex = 0;
        while (bits > 0) {
            if (bitCount < Math.min(30, bits)) {
                acc |= (source[srcIndex] & 4294967295L) << bitCount;
                bitCount += 32;
                srcIndex++;
            }
            dest[destIndex] = (int) (1073741823 & acc);
            acc >>>= 30;
            bitCount -= 30;
            bits -= 30;
            destIndex++;
        }
    }

    // Returns -1 when the limbs equal value and 0 otherwise, without branching on the data.
    public static int isZeroConstantTime(int len, int value, int[] limbs) {
        // limbs[0] is compared with value by XOR and every higher limb is ORed in, so acc is zero
        // only when limbs[0] equals value and all higher limbs are zero. The loop runs len - 1
        // times whatever the contents.
        int acc = value ^ limbs[0];
        for (int k = 1; k < len; k++) {
            acc |= limbs[k];
        }
        // For acc = 0 this is (0 - 1) >> 31 = -1. For any non-zero acc, (acc & 1) | (acc >>> 1)
        // lies between 1 and 2^31 - 1, because the unsigned shift clears the sign bit while the
        // low bit stays covered. Subtracting 1 then leaves a non-negative value, and the shift
        // gives 0.
        return ((acc & 1) | (acc >>> 1)) - 1 >> 31;
    }

    // Applies the 2x2 matrix to the limb vectors f and g and shifts both results down by 30 bits.
    public static void multiplyLimbs(int len, int[] f, int[] g, int[] matrix) {
        int m0 = matrix[0];
        int m1 = matrix[1];
        int m2 = matrix[2];
        int m3 = matrix[3];
        int f0 = f[0];
        int g0 = g[0];
        long lm0 = m0;
        long lf0 = f0;
        long lm1 = m1;
        long lg0 = g0;
        long lm2 = m2;
        long lm3 = m3;
        // The products of the first limbs count only through their carry: their low 30 bits are
        // dropped, which is how the results get shifted down by 30 bits.
        long carryF = (lm1 * lg0) + (lm0 * lf0) >> 30;
        long carryG = (lg0 * lm3) + (lf0 * lm2) >> 30;
        // Each column adds the matrix products of limb k to the carry and writes the low 30 bits
        // one place lower, so every limb moves down by one. For len 2, f = [0, 1] (that is, 2^30)
        // and the identity matrix, the first carry is 0 and column 1 gives 1, so f becomes [1, 0],
        // which is 2^30 >> 30 = 1.
        for (int k = 1; k < len; k++) {
            int fk = f[k];
            int gk = g[k];
            long lfk = fk;
            long lgk = gk;
            long sumF = (lm1 * lgk) + (lm0 * lfk) + carryF;
            long sumG = (lgk * lm3) + (lm2 * lfk) + carryG;
            f[k - 1] = ((int) sumF) & 1073741823;
            // The arithmetic shift keeps carries signed, so negative matrix entries or limbs carry
            // their borrows upward.
            carryF = sumF >> 30;
            g[k - 1] = ((int) sumG) & 1073741823;
            carryG = sumG >> 30;
        }
        // The final carries, which may be negative, become the top limbs, so only a top limb can
        // lie outside 0 to 2^30 - 1.
        f[len - 1] = (int) carryF;
        g[len - 1] = (int) carryG;
    }
}
