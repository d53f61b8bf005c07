/*
 * Provides a list composable that resolves its default state objects and passes everything on to
 * LazyListItemContent with a vertical orientation, plus a helper that spreads bits apart.
 * ListItemWithSpacing either builds defaults or reuses the passed arguments. The defaults are a
 * saveable ListState, a fling handler tied to the remembered decay spec and an overscroll effect.
 * It then remembers a SlotCache keyed on the item cells and stores a restart block so that the
 * composer can call it again with the resolved values.
 */
package app.config;

import kotlin.jvm.functions.Function1;

import animation.DecaySpecs;
import app.consent.ConsentStore;
import callbacks.ActionCallback;
import decay.DecaySpec;
import gestures.DefaultFlingHandler;
import gestures.FlingHandler;
import gestures.ScrollOrientation;
import layout.ContentPadding;
import layout.SpacedArrangement;
import lazylist.ItemCells;
import lazylist.ItemListRecompose;
import lazylist.ListState;
import lazylist.SlotCache;
import lazylist.StateFactory;
import legacy.text.Data;
import overscroll.OverscrollHandler;
import overscroll.Overscrolls;
import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerImpl;
import runtime.Empty;
import runtime.RestartScope;
import saveable.Saveables;
import ui.UiModifier;

public abstract class LayoutUtils {
    public static final void ListItemWithSpacing(ItemCells item, UiModifier modifier, ListState listState, ContentPadding density, float reverse, SpacedArrangement spacing, FlingHandler animator, boolean isVertical, OverscrollHandler contentPadding, Function1 content, Composer composer, int i) {
        ListState listStateValue;
        FlingHandler flingHandler;
        OverscrollHandler overscroll;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-578931208);
        // Bit flags record which arguments changed since the last composition.
        int changedFlags = i | (composerImpl.changed(item) ? 4 : 2) | (composerImpl.changed(modifier) ? 32 : 16) | 0x16406080;
        int contentFlags = composerImpl.changedInstance(content) ? 4 : 2;
        // The second argument is false only when every masked slot of changedFlags and the content
        // slot carry the unchanged pattern. Otherwise the group is skipped and the passed
        // arguments are kept.
        if (composerImpl.shouldExecute(changedFlags & 1, (306783379 & changedFlags) != 306783378 || (contentFlags & 3) != 2)) {
            composerImpl.startDefaults();
            Empty empty = ComposerEmpty.empty;
            int defaultFlags;
            // Defaults are built when bit 0 of i is clear or the composer marks the defaults as
            // invalid. Otherwise the defaults group is skipped and the caller's listState,
            // animator and contentPadding are used.
            if ((i & 1) == 0 || composerImpl.getDefaultsInvalid()) {
                Object[] inputs = new Object[0];
                ConsentStore consentStore = ListState.saver;
                boolean keysChanged = composerImpl.changedInt(0) | composerImpl.changedInt(0);
                Object stateFactory = composerImpl.rememberedValue();
                // The StateFactory is created when the key checks report a change or nothing is
                // remembered yet. Otherwise it is read back from the remembered slot.
                if (keysChanged || stateFactory == empty) {
                    stateFactory = new StateFactory(0);
                    composerImpl.updateRememberedValue(stateFactory);
                }
                // ListState.saver lets the list state be saved and restored through Saveables.
                listStateValue = (ListState) Saveables.remember(inputs, consentStore, (ActionCallback) stateFactory, composerImpl, 0);
                DecaySpec decaySpec = DecaySpecs.rememberDecaySpec(composerImpl);
                boolean decayChanged = composerImpl.changed(decaySpec);
                Object rememberedFling = composerImpl.rememberedValue();
                // A new DefaultFlingHandler is made whenever the remembered decay spec changes, so
                // flings follow the current spec.
                if (decayChanged || rememberedFling == empty) {
                    rememberedFling = new DefaultFlingHandler(decaySpec);
                    composerImpl.updateRememberedValue(rememberedFling);
                }
                flingHandler = (DefaultFlingHandler) rememberedFling;
                overscroll = Overscrolls.rememberEffect(composerImpl);
                defaultFlags = changedFlags & 0x8e3ffc7f;
                // The defaults path sets isVertical to true, replacing whatever the caller passed.
                isVertical = true;
            } else {
                composerImpl.skipToGroupEnd();
                defaultFlags = changedFlags & 0x8e3ffc7f;
                listStateValue = listState;
                flingHandler = animator;
                overscroll = contentPadding;
            }
            composerImpl.endDefaults();
            // Orientation is fixed to Vertical here. Only LazyListItemContent takes it as a
            // parameter.
            ScrollOrientation orientation = ScrollOrientation.Vertical;
            float spacingValue = spacing.getSpacing_D9Ej5fM();
            int slotFlags = defaultFlags & 14 | 432;
            // The SlotCache is rebuilt only when the item slot says changed or the composer sees a
            // new item. Density and spacing are captured in it but are not compared.
            boolean slotsChanged = (((slotFlags & 14) ^ 6) <= 4 || !composerImpl.changed(item)) ? (slotFlags & 6) == 4 : true;
            Object slotCache = composerImpl.rememberedValue();
            if (slotsChanged || slotCache == empty) {
                slotCache = new SlotCache(new Data(density, item, spacing));
                composerImpl.updateRememberedValue(slotCache);
            }
            LazyListItemLayout.LazyListItemContent(listStateValue, orientation, (SlotCache) slotCache, modifier, density, flingHandler, isVertical, overscroll, reverse, spacingValue, content, composerImpl, defaultFlags << 6 & 7168 | 0x30c36030, contentFlags << 3 & 112);
        } else {
            composerImpl.skipToGroupEnd();
            listStateValue = listState;
            flingHandler = animator;
            overscroll = contentPadding;
        }
        RestartScope restartScope = composerImpl.endRestartGroup();
        if (restartScope != null) {
            // The restart block captures the resolved values and the original i, so a
            // recomposition of only this group calls the function again with them.
            restartScope.block = new ItemListRecompose(item, modifier, listStateValue, density, reverse, spacing, flingHandler, isVertical, overscroll, content, i);
        }
    }

    // Spreads the low 16 bits apart so that a zero bit sits between each pair.
    public static int interleaveBits(int value) {
        // Each step halves the group size, pushing 8-bit, then 4-bit, 2-bit and 1-bit groups
        // apart. Bit n of the input lands at bit 2n, so 11 (bits 0, 1 and 3) gives 1 + 4 + 64 =
        // 69. The high 16 bits are ignored, and the result uses at most 31 bits.
        int i = ((value & 65535) | ((value & 65535) << 8)) & 16711935;
        int i2 = ((i << 4) & 252645135) | (i & 252645135);
        int i3 = ((i2 << 2) & 858993459) | (i2 & 858993459);
        return ((i3 << 1) & 1431655765) | (i3 & 1431655765);
    }
}
