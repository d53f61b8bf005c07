/*
 * Bundles the arguments for one of two composable calls, a header title or the upload-file
 * question header, and performs that call when invoked with a Composer and an Integer. The
 * constructor chosen sets kind, and invoke casts the generic slots back to the types that
 * constructor stored.
 */
package app.intercom.compose;

import app.compose.runtime.ComposeRuntime;
import app.compose.runtime.Composer;
import app.compose.style.StyleSpec;
import app.compose.ui.UiModifier;
import app.core.Unit;

import io.intercom.android.sdk.survey.QuestionState;
import io.intercom.android.sdk.survey.ui.questiontype.files.UploadFileQuestionHeaderKt;

import kotlin.jvm.functions.Function2;

public final class UploadHeaderLambda implements Function2 {
    // selects which call this lambda performs
    public final int kind;
    public final Object first;
    public final Object second;
    public final int intArg;
    public final long longArg;

    /**
     * Kind 0 constructor: first holds the defaults and second the modifier.
     */
    public UploadHeaderLambda(HeaderDefaults defaults, int intArg, UiModifier modifier, long longArg, int flags) {
        this.kind = 0;
        this.first = defaults;
        this.intArg = intArg;
        this.second = modifier;
        this.longArg = longArg;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The title call uses the fixed flag value 3121 passed through adjustFlags; the
                // Integer argument is only cast and its value is unused.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                ((HeaderDefaults) this.first).title(this.intArg, (UiModifier) this.second, this.longArg, composer, ComposeRuntime.adjustFlags(3121));
                return Unit.INSTANCE;
            default:
                // Kind 1 forwards the Integer's value unchanged to the question header function,
                // along with the stored state, style, long and int.
                return UploadFileQuestionHeaderKt.a((QuestionState) this.first, (StyleSpec) this.second, this.longArg, this.intArg, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    public UploadHeaderLambda(QuestionState state, StyleSpec style, long longArg, int intArg) {
        this.kind = 1;
        this.first = state;
        this.second = style;
        this.longArg = longArg;
        this.intArg = intArg;
    }
}
