/*
 * Composes an image view inside a composer restart group. renderImage packs argument-change flags
 * into bit words and fills default padding, loader, clip extension and showVideo unless the
 * defaults group is skipped. It then remembers a slot state keyed on data and passes the resolved
 * values to b_2.a, or else it reuses the caller's arguments. checkedAdd2 is an overflow-checked
 * int addition.
 */
package app.rendering;

import app.dispatch2.DefaultItemKey;
import app.dispatch2.ImageConfig;
import app.dispatch2.LambdaDispatcher;
import app.dispatch2.LazyGridContentLambda;
import app.dispatch2.LazyGridSlotState;

import app.runtime.ComposerDefaults;
import app.runtime.EmptyMarker;
import app.runtime.RestartScope;
import app.runtime.UiComposer;
import app.runtime.UiComposerImpl;

import app.request.RequestState;

import kotlin.jvm.functions.Function1;

import app.screen.ScreenSizeHolder;

import app.metrics.ScreenSize;

import app.loading.ImageLoader;
import app.loading.LoaderFactory;

import app.clip.ClipState;
import app.clip.ExtensionType;

import app.spacing.Decoration;
import app.spacing.Padding;
import app.spacing.PaddingValues;
import app.spacing.Placement;

public abstract class ImageRendering {
    public static boolean debug;

    /**
     * Widens both operands to long so the sum is exact, then narrows; a mismatch means overflow.
     * Example: 2147483647 + 1 is 2147483648 as a long, narrows to -2147483648, and throws.
     */
    public static int checkedAdd2(int x, int y) {
        long sum = ((long) x) + ((long) y);
        int result = (int) sum;
        if (((long) result) == sum) {
            return result;
        } else {
            throw new ArithmeticException("overflow: checkedAdd(" + x + ", " + y + ")");
        }
    }

    public static final void renderImage(DefaultItemKey data, RequestState uiState, ImageConfig config,
                                         Padding padding, Placement placement,
                                         Decoration decoration, ExtensionType uiStyler, boolean showVideo, ImageLoader imageLoader, Function1 onEvent, UiComposer home, int i) {
        UiComposerImpl composer = (UiComposerImpl) home;
        composer.startRestartGroup(-2072102870);
        // Bit flags record which arguments changed since the previous composition.
        int dirty = i | (composer.changed(data) ? 4 : 2)
                | (composer.changed(uiState) ? 32 : 16)
                | (composer.changed(config) ? 256 : 128)
                | 0x16406c00;
        int dirtyCallback;
        if (composer.changedInstance(onEvent)) {
            dirtyCallback = 4;
        } else {
            dirtyCallback = 2;
        }
        Padding currentPadding;
        ImageLoader currentLoader;
        ExtensionType currentExtension;
        // The second argument is true when dirty masked with 0x12492493 differs from 306783378, or
        // when the callback flag's low bits are not 2; if the composer declines, the else branch
        // reuses the caller's arguments.
        if (composer.shouldExecute(dirty & 1, (0x12492493 & dirty) != 306783378 || (dirtyCallback & 3) != 2)) {
            composer.startDefaults();
            EmptyMarker empty = ComposerDefaults.EMPTY;
            int maskedDirty;
            // When bit 0 of i is set and defaults are still valid, the defaults group is skipped
            // and the caller's padding, loader and extension are kept.
            if ((i & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                currentPadding = padding;
                currentLoader = imageLoader;
                maskedDirty = dirty & 0x8e3fffff;
                currentExtension = uiStyler;
            } else {
                float zero = 0;
                currentPadding = new PaddingValues(zero, zero, zero, zero);
                ScreenSize screenSize = ScreenSizeHolder.rememberScreenSize(composer);
                boolean screenSizeChanged = composer.changed(screenSize);
                // ClipState is rebuilt when the screen size changed or the slot holds only the
                // EMPTY marker; otherwise the remembered instance is reused.
                Object rememberedClip = composer.rememberedValue();
                if (screenSizeChanged || rememberedClip == empty) {
                    rememberedClip = new ClipState(screenSize);
                    composer.updateRememberedValue(rememberedClip);
                }
                ClipState clipState = (ClipState) rememberedClip;
                currentLoader = LoaderFactory.rememberLoader(composer);
                currentExtension = clipState;
                maskedDirty = dirty & 0x8e3fffff;
                // The defaults path forces showVideo to true, overriding the caller's value.
                showVideo = true;
            }
            composer.endDefaults();
            int dataBits = maskedDirty & 0xe | 0x30;
            // Parses as ((bits^6) > 4 && changed(data)) || (bits&6) == 4. Example: flag 4 gives
            // 4&6 = 4, so the slot is rebuilt; flag 2 gives 2^6 = 4, which is not above 4, and 2&6
            // = 2, so the slot is reused.
            int slotInvalid = (dataBits & 0xe ^ 6) > 4 && composer.changed(data) || (dataBits & 6) == 4 ? 1 : 0;
            Object rememberedSlot = composer.rememberedValue();
            if (slotInvalid != 0 || rememberedSlot == empty) {
                // Only data drives invalidation, so a changed decoration alone keeps the
                // dispatcher built with the earlier decoration.
                rememberedSlot = new LazyGridSlotState(new LambdaDispatcher(data, decoration));
                composer.updateRememberedValue(rememberedSlot);
            }
            LazyGridSlotState slotState = (LazyGridSlotState) rememberedSlot;
            // Shifting by 3 drops data's flags and moves the later ones down: uiState's 32 or 16
            // becomes 4 or 2 under 0xe, and config's 256 or 128 becomes 32 or 16 under 0x70.
            int shiftedDirty = maskedDirty >> 3;
            com.facebook.imagepipeline.nativecode.b_2.a(uiState, config, slotState, currentPadding, currentExtension, showVideo, currentLoader, placement, decoration, onEvent, composer,
                    shiftedDirty & 0x70 | (shiftedDirty & 0xe | 0x30000) | 0x30c06c00, 6 | dirtyCallback << 3 & 0x70);
        } else {
            composer.skipToGroupEnd();
            currentPadding = padding;
            currentExtension = uiStyler;
            currentLoader = imageLoader;
        }
        RestartScope scope = composer.endRestartGroup();
        // endRestartGroup may return null; a non-null scope gets a block capturing the resolved
        // values and the original i, so a later restart can replay the call.
        if (scope != null) {
            scope.block = new LazyGridContentLambda(data, uiState, config, currentPadding, placement, decoration, currentExtension, showVideo, currentLoader, onEvent, i);
        }
    }
}
