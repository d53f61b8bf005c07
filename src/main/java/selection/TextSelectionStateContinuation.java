/*
 * Suspension frame for SelectionResolver.selectionState, built like the layout frame. Besides
 * label and result, it keeps layout, measureState and fieldState so that values survive across a
 * suspension.
 */
package selection;

import app.config.SelectionResolver;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import app.mapping.TextFieldState;

import app.ui.interop.InteropLayout;
import app.ui.interop.MeasureState;

public final class TextSelectionStateContinuation extends ContinuationImpl {
    public InteropLayout layout;
    public int label;
    public MeasureState measureState;
    public TextFieldState fieldState;
    public Object result;

    public TextSelectionStateContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Or-ing in Integer.MIN_VALUE flags a resume while the state number stays in the lower
        // bits.
        this.label |= Integer.MIN_VALUE;
        return SelectionResolver.selectionState(null, null, null, this);
    }
}
