/*
 * No-argument action with two modes chosen by constructor. One resets a state holder and reports
 * the flipped checked flag; the other delegates to a static b method with the answer and callback.
 */
package app.intercom.compose;

import V0.L1;

import io.intercom.android.sdk.survey.ui.models.Answer;
import io.intercom.android.sdk.survey.ui.questiontype.choice.MultipleChoiceQuestionKt;

import kotlin.jvm.functions.Function1;

public final class ChoiceAction implements ef.a_2 {

    // Selects which action invoke() performs.
    public final int kind;
    public final Object state;
    public final Function1 callback;
    public final boolean checked;

    public ChoiceAction(boolean checked, Answer answer, Function1 onAnswerUpdated) {
        this.kind = 1;
        this.checked = checked;
        this.state = answer;
        this.callback = onAnswerUpdated;
    }

    @Override
    public final Object invoke() {
        // Kind 0 comes only from the state-holder constructor; every other kind, in practice 1,
        // takes the default branch.
        switch (this.kind) {
            case 0: {
                ((Y0.d0_2) this.state).setValue(new L1());
                // The state is set to a new L1 before the callback runs, and the callback gets the
                // negation, so checked true reports false.
                Boolean newValue = !this.checked;
                this.callback.invoke(newValue);
                return Qe.C_2.a;
            }
            default: {
                Answer answer = (Answer) this.state;
                Function1 onAnswerUpdated = this.callback;
                return MultipleChoiceQuestionKt.b(this.checked, answer, onAnswerUpdated);
            }
        }
    }

    public ChoiceAction(Y0.d0_2 state, Function1 callback, boolean checked) {
        this.kind = 0;
        this.state = state;
        this.callback = callback;
        this.checked = checked;
    }
}
