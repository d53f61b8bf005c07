/*
 * Captures every argument of PanelLayout.render, including a flags int, and replays the call when
 * invoked with a Composer and an Integer argument. The stored flags get their lowest bit set
 * before ComposeRuntime.adjustFlags, so the replayed flags differ from the original caller's only
 * in that bit before adjustment.
 */
package app.intercom.compose;

import app.compose.graphics.OutlineShape;
import app.compose.lambdas.ComposableLambda;
import app.compose.runtime.ComposeRuntime;
import app.compose.runtime.Composer;
import app.compose.ui.UiModifier;
import app.core.Unit;

import kotlin.jvm.functions.Function2;

public final class ComposerLambdaOne implements Function2 {
    public final long $backgroundColor;
    public final OutlineShape $backgroundShape;
    public final Function2 $bottomContent;
    public final ComposableLambda $content;
    /**
     * Flags supplied by the original caller, kept so the replay can derive its own flags from
     * them.
     */
    public final int $flags;
    public final UiModifier $modifier;
    public final Function2 $topContent;
    public final long $topContentBackground;
    public final long $topContentColor;
    public final long $topPadding;

    public ComposerLambdaOne(UiModifier modifier, Function2 topContent, Function2 bottomContent, OutlineShape backgroundShape, long backgroundColor, long topContentBackground, long topContentColor, long topPadding, ComposableLambda content, int flags) {
        this.$modifier = modifier;
        this.$topContent = topContent;
        this.$bottomContent = bottomContent;
        this.$backgroundShape = backgroundShape;
        this.$backgroundColor = backgroundColor;
        this.$topContentBackground = topContentBackground;
        this.$topContentColor = topContentColor;
        this.$topPadding = topPadding;
        this.$content = content;
        this.$flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Arguments go out in constructor order; the Integer argument is cast, which throws if it
        // is null or another type, but its value is not used.
        PanelLayout.render(this.$modifier, this.$topContent, this.$bottomContent, this.$backgroundShape, this.$backgroundColor, this.$topContentBackground, this.$topContentColor, this.$topPadding, this.$content, composer, ComposeRuntime.adjustFlags(this.$flags | 1));
        return Unit.INSTANCE;
    }
}
