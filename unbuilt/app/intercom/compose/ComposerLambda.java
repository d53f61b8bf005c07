/*
 * Packs the arguments of one of three composable calls into a single Function2 that is later
 * invoked with a Composer and an Integer. Each constructor fixes kind and stores its arguments in
 * the four generic Object slots plus one long and one int. invoke switches on kind, casts the
 * slots back to the types that constructor stored, and forwards them in the callee's order.
 */
package app.intercom.compose;

import app.compose.lambdas.ComposableLambda;
import app.compose.layout.ContentInsets;
import app.compose.runtime.ComposeRuntime;
import app.compose.runtime.Composer;
import app.compose.ui.UiModifier;
import app.core.Unit;
import app.flow.SamplingFlow;
import app.functions.ActionCallback;

import io.intercom.android.sdk.m5.conversation.states.VoiceTranscriptionState;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.MessageComposerKt;

import kotlin.jvm.functions.Function2;

public final class ComposerLambda implements Function2 {
    // selects which call this lambda performs
    public final int kind;
    /**
     * Generic argument slots whose real types depend on kind; a slot must only be cast to the type
     * its matching constructor put there.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final long longArg;
    public final int intArg;

    /**
     * Kind 0 constructor for the headline call: second holds the Long value, third the formatter
     * and fourth the modifier.
     */
    public ComposerLambda(HeaderDefaults defaults, Long value, int intArg, ValueFormatter formatter, UiModifier modifier, long longArg, int flags) {
        this.kind = 0;
        this.first = defaults;
        this.second = value;
        this.intArg = intArg;
        this.third = formatter;
        this.fourth = modifier;
        this.longArg = longArg;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                long j = this.longArg;
                ((HeaderDefaults) this.first).headline((Long) this.second, this.intArg, (ValueFormatter) this.third, (UiModifier) this.fourth, j, composer, ComposeRuntime.adjustFlags(199681));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // intArg | 1 sets the lowest flag bit before adjustment, for example 6 becomes 7;
                // the Integer argument is only cast, which throws on null or another type.
                ItemLayouts.render((ActionCallback) this.first, this.longArg, (ItemColors) this.second, (ContentInsets) this.third, (ComposableLambda) this.fourth, composer2, ComposeRuntime.adjustFlags(this.intArg | 1));
                return Unit.INSTANCE;
            default:
                // Any kind other than 0 or 1 lands here; unlike the other branches, the Integer's
                // value is passed through unchanged.
                return MessageComposerKt.p((VoiceTranscriptionState) this.first, (SamplingFlow) this.second, this.longArg, (ActionCallback) this.third, (ActionCallback) this.fourth, this.intArg, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Kind 1 constructor for ItemLayouts.render; fourth holds the content lambda.
     */
    public ComposerLambda(ActionCallback callback, long longArg, ItemColors colors, ContentInsets insets, ComposableLambda content, int intArg) {
        this.kind = 1;
        this.first = callback;
        this.longArg = longArg;
        this.second = colors;
        this.third = insets;
        this.fourth = content;
        this.intArg = intArg;
    }

    /**
     * Kind 2 constructor; third and fourth hold the two callbacks in the order MessageComposerKt.p
     * takes them.
     */
    public ComposerLambda(VoiceTranscriptionState state, SamplingFlow flow, long longArg, ActionCallback primaryCallback, ActionCallback secondaryCallback, int intArg) {
        this.kind = 2;
        this.first = state;
        this.second = flow;
        this.longArg = longArg;
        this.third = primaryCallback;
        this.fourth = secondaryCallback;
        this.intArg = intArg;
    }
}
