/*
 * Composable body that, when the composer asks for execution, wraps the stored content and size in
 * a FloatContent composable lambda. It passes that lambda, with the stored color and text style,
 * to Surface.provideContent; otherwise it skips to the group end.
 */
package app.intercom.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import composable.ComposableFactory;
import composable.ComposableLambda;
import ui.compose.Surface;
import runtime.Composer;
import runtime.ComposerImpl;
import text.TextStyleHolder;
import tokens.Spacing;

public final class ContentWrapper implements Function2 {

    public final long color;
    public final TextStyleHolder style;
    public final float size;
    public final Function2 content;

    public ContentWrapper(long color, TextStyleHolder style, float size, Function2 content) {
        float spacing = Spacing.defaultValue;
        this.color = color;
        this.style = style;
        this.size = size;
        this.content = content;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int changed = ((Number) o1).intValue();
        // Changed 2 in the low two bits yields changedParams false and force 0, while 0, 1 or 3
        // count as changed.
        boolean changedParams = (changed & 3) != 2;
        int force = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(force, changedParams)) {
            float spacing = Spacing.defaultValue;
            Function2 content = this.content;
            float size = this.size;
            // A new FloatContent holding the current size and content is built on each executing
            // call and handed to ComposableFactory with a fixed key and the composer.
            ComposableLambda lambda = ComposableFactory.composableLambda(-1767363041, new FloatContent(size, content),
                    composerImpl);
            Surface.provideContent(this.color, style, lambda, composerImpl, 384);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
