/*
 * Suspension frame for SelectionResolver.layout. On resume it stores the result and sets the sign
 * bit of label, so the re-entered call can tell a resume from a fresh call. It then re-enters
 * layout with itself.
 */
package selection;

import app.config.SelectionResolver;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import app.ui.interop.InteropLayout;

public final class TextSelectionContinuation extends ContinuationImpl {
    public InteropLayout layout;
    public int label;

    public Object result;

    public TextSelectionContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return SelectionResolver.layout(null, this);
    }
}
