/*
 * Stores the sixteen arguments of FieldLayout.render, fourteen content, state and focus values
 * plus two flag ints, and replays that call when invoked with a Composer and an Integer. The two
 * flag words are adjusted separately on each replay, with only the first getting its lowest bit
 * set.
 */
package app.intercom.compose;

import app.compose.focus.FocusTarget;
import app.compose.lambdas.ComposableLambda;
import app.compose.runtime.ComposeRuntime;
import app.compose.runtime.Composer;
import app.compose.tokens.FloatSource;
import app.core.Unit;
import app.functions.ContentCallback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposerLambdaThree implements Function2 {
    public final Function2 $content;
    /**
     * The label slot is a ContentCallback while the other content slots are Function2; invoke
     * forwards it without conversion.
     */
    public final ContentCallback $label;
    public final Function2 $leading;
    public final Function2 $trailing;
    public final Function2 $prefix;
    public final Function2 $suffix;
    public final Function2 $placeholder;
    public final boolean $singleLine;
    public final FieldState $state;
    public final FloatSource $textStyle;
    public final Function1 $onFocusChange;
    public final ComposableLambda $value;
    public final Function2 $supporting;
    public final FocusTarget $textFieldFocusRequester;
    /**
     * First and second flag words from the original caller; both are passed through adjustFlags on
     * replay.
     */
    public final int $changed;
    public final int $changed1;

    /**
     * Parameter order matches FieldLayout.render, so invoke can forward every field positionally.
     */
    public ComposerLambdaThree(Function2 content, ContentCallback label, Function2 leading, Function2 trailing, Function2 prefix, Function2 suffix, Function2 placeholder, boolean singleLine,
            FieldState state, FloatSource textStyle, Function1 onFocusChange, ComposableLambda value, Function2 supporting, FocusTarget textFieldFocusRequester, int changed, int changed1) {
        this.$content = content;
        this.$label = label;
        this.$leading = leading;
        this.$trailing = trailing;
        this.$prefix = prefix;
        this.$suffix = suffix;
        this.$placeholder = placeholder;
        this.$singleLine = singleLine;
        this.$state = state;
        this.$textStyle = textStyle;
        this.$onFocusChange = onFocusChange;
        this.$value = value;
        this.$supporting = supporting;
        this.$textFieldFocusRequester = textFieldFocusRequester;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // changed | 1 sets bit 0 of the first word, for example 6 becomes 7, while changed1 is
        // adjusted as is; the Integer argument is only cast and its value is unused.
        FieldLayout.render(this.$content, this.$label, this.$leading, this.$trailing, this.$prefix, this.$suffix, this.$placeholder, this.$singleLine, this.$state, this.$textStyle, this.$onFocusChange, this.$value, this.$supporting, this.$textFieldFocusRequester, composer, ComposeRuntime.adjustFlags(this.$changed | 1), ComposeRuntime.adjustFlags(this.$changed1));
        return Unit.INSTANCE;
    }
}
