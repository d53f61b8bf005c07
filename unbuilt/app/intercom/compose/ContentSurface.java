/*
 * Provides theme values (palette, text styles, content colors, shapes, an indication and selection
 * colors) to a content lambda through composition locals. ContentSurface builds a change mask from
 * the caller's flags and can skip work when nothing changed. It caches SelectionColors in a
 * composer slot keyed on the palette's base color, then calls ComposeRuntime.provide with all six
 * entries. ContentSurfaceWithTheme reads the current text styles from defaultTextStyle and
 * delegates with its flag bits shifted to fit the extra parameter. Both register restart callbacks
 * that carry their arguments.
 */
package app.intercom.compose;

import app.compose.callbacks.SurfaceRestartCallback;
import app.compose.callbacks.ThemedContent;
import app.compose.graphics.ColorValue;
import app.compose.lambdas.ComposableLambdaFactory;
import app.compose.restart.ThemeRestartCallback;
import app.compose.runtime.ComposeRuntime;
import app.compose.runtime.Composer;
import app.compose.runtime.ComposerEmpty;
import app.compose.runtime.ComposerImpl;
import app.compose.runtime.CompositionLocalKey;
import app.compose.runtime.ProvidedEntry;
import app.compose.runtime.RestartScope;
import app.compose.text.SelectionColors;
import app.compose.text.SelectionColorsLocal;
import app.config.CompositionLocalFactory;

import kotlin.jvm.functions.Function2;

public abstract class ContentSurface {
    /**
     * Composition local holding TextStyles, created with a DefaultFactory of kind 6;
     * ContentSurface provides it and ContentSurfaceWithTheme consumes it.
     */
    public static final CompositionLocalKey defaultTextStyle;

    static {
        CompositionLocalFactory.create(new DefaultFactory(5));
        DefaultFactory factory = new DefaultFactory(6);
        defaultTextStyle = new CompositionLocalKey(factory);
    }

    public static final void ContentSurface(Palette colors, TextStyles textStyles, ContentColors contentColor, Shapes shapes, Function2 content, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startGroup(904511636);
        int i2;
        // Each parameter owns a group of flag bits; if the caller left them zero, the composer is
        // asked and the higher bit (changed) or lower bit (same) is or'ed in: 4 or 2 for colors,
        // 32 or 16 for textStyles, 256 or 128, 2048 or 1024, up to 16384 or 8192 for content.
        if ((i & 6) == 0) {
            i2 = (composerImpl.changed(colors) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composerImpl.changed(textStyles) ? 32 : 16;
        }
        if ((384 & i) == 0) {
            i2 |= composerImpl.changed(contentColor) ? 256 : 128;
        }
        if ((3072 & i) == 0) {
            i2 |= composerImpl.changed(shapes) ? 2048 : 1024;
        }
        if ((24576 & i) == 0) {
            i2 |= composerImpl.changedInstance(content) ? 16384 : 8192;
        }
        // 9363 is 1 + 2 + 16 + 128 + 1024 + 8192, bit 0 plus each parameter's 'same' bit; the
        // masked value equals 9362 only when every parameter reported same and bit 0 is clear,
        // which is the one case where the second argument is false.
        if (composerImpl.shouldExecute(i2 & 1, (i2 & 9363) != 9362)) {
            composerImpl.startDefaults();
            // With bit 0 of the incoming flags set and defaults still valid, the defaults group is
            // skipped.
            if ((i & 1) != 0 && !composerImpl.isDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
            }
            composerImpl.endDefaults();
            IndicationStyle indication = IndicationFactory.create(7);
            final long baseColor = colors.baseColor;
            // Selection colors are rebuilt only when baseColor changed or the slot is still empty;
            // otherwise the instance from the previous composition is reused.
            boolean changed = composerImpl.changedValue(baseColor);
            Object slot = composerImpl.nextSlot();
            if (changed || slot == ComposerEmpty.INSTANCE) {
                // The second selection color is the base color at 0.4 alpha.
                slot = new SelectionColors(baseColor, ColorValue.withAlpha(baseColor, 0.4f));
                composerImpl.updateSlot(slot);
            }
            final SelectionColors selectionColors = (SelectionColors) slot;
            ComposeRuntime.provide(new ProvidedEntry[]{PaletteLocal.key.provides(colors), defaultTextStyle.provides(textStyles), androidx.compose.foundation.c_2.a.provides(indication), ContentColorsLocal.key.provides(contentColor), SelectionColorsLocal.key.provides(selectionColors), ShapesLocal.key.provides(shapes)}, ComposableLambdaFactory.create(-1750539308, new ThemedContent(11, shapes, content), composerImpl), composerImpl, 56);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // A non-null scope gets a callback holding every argument and the original flags i, so the
        // whole call can be repeated.
        RestartScope scope = composerImpl.endGroup();
        if (scope != null) {
            scope.onRestart = new ThemeRestartCallback(colors, textStyles, contentColor, shapes, content, i, 1);
        }
    }

    public static final void ContentSurfaceWithTheme(Palette colors, ContentColors contentColor, Shapes shapes, Function2 content, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startGroup(-449719819);
        // Unlike ContentSurface, every parameter is queried regardless of the incoming bits;
        // colors, contentColor, shapes and content use the 2/4, 16/32, 128/256 and 1024/2048
        // pairs.
        int i2 = i | (composerImpl.changed(colors) ? 4 : 2) | (composerImpl.changed(contentColor) ? 32 : 16) | (composerImpl.changed(shapes) ? 256 : 128)
                | (composerImpl.changedInstance(content) ? 2048 : 1024);
        // 1171 is 1 + 2 + 16 + 128 + 1024; the masked value equals 1170 only when all four
        // parameters are unchanged and bit 0 is clear.
        if (composerImpl.shouldExecute(i2 & 1, (i2 & 1171) != 1170)) {
            composerImpl.startDefaults();
            if ((i & 1) != 0 && !composerImpl.isDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
            }
            composerImpl.endDefaults();
            TextStyles textStyles = (TextStyles) composerImpl.consume(defaultTextStyle);
            // Shifting by 3 moves contentColor, shapes and content up one parameter group to make
            // room for textStyles: contentColor's 16/32 become 128/256, inside ContentSurface's
            // 384 mask. colors keeps its bits via i2 & 14, and the 48 bits stay zero, so
            // ContentSurface queries the composer for textStyles itself.
            int shifted = i2 << 3;
            ContentSurface(colors, textStyles, contentColor, shapes, content, composerImpl, i2 & 14 | shifted & 896 | shifted & 7168 | shifted & 57344);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RestartScope scope = composerImpl.endGroup();
        if (scope != null) {
            scope.onRestart = new SurfaceRestartCallback(i, 1, colors, contentColor, shapes, content);
        }
    }
}
