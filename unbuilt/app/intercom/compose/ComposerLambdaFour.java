/*
 * Holds the arguments for PanelLayout.renderContent and replays that call when invoked with a
 * Composer and an Integer, always passing the adjusted flag value 1.
 */
package app.intercom.compose;

import app.compose.alignment.AlignmentValue;
import app.compose.lambdas.ComposableLambda;
import app.compose.runtime.ComposeRuntime;
import app.compose.runtime.Composer;
import app.core.Unit;

import kotlin.jvm.functions.Function2;

public final class ComposerLambdaFour implements Function2 {
    public final ComposableLambda $value;
    public final Function2 $view;
    public final Function2 $visual;
    public final AlignmentValue $visualAlignment;
    public final long $visualBackgroundColor;
    public final long $visualColor;

    /**
     * Constructor order (value, visual, view) differs from the order assignments happen in, but
     * every field is simply stored as given.
     */
    public ComposerLambdaFour(ComposableLambda value, Function2 visual, Function2 view, AlignmentValue visualAlignment, long visualBackgroundColor, long visualColor, int flags) {
        this.$visual = visual;
        this.$view = view;
        this.$visualAlignment = visualAlignment;
        this.$visualBackgroundColor = visualBackgroundColor;
        this.$visualColor = visualColor;
        this.$value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only cast, which throws on null or a non-Integer, and its value
        // is ignored; the fields are forwarded in renderContent's parameter order.
        PanelLayout.renderContent(this.$value, this.$visual, this.$view, this.$visualAlignment, this.$visualBackgroundColor, this.$visualColor, composer, ComposeRuntime.adjustFlags(1));
        return Unit.INSTANCE;
    }
}
