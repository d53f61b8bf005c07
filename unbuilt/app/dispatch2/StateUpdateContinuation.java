/*
 * Suspension frame for LazyGridState.scroll, holding its saved result, label, priority and block
 * between resumes.
 */
package app.dispatch2;

import continuations.ContinuationImpl;
import continuations.SuspendLambda;

import coroutines.Continuation;

import foundation.MutatePriority;

public final class StateUpdateContinuation extends ContinuationImpl {
    public Object frame;
    public int label;
    public MutatePriority result;
    public SuspendLambda scope;
    public final LazyGridState owner;

    public StateUpdateContinuation(LazyGridState state, Continuation continuation)
    {
        super(continuation);
        this.owner = state;
    }

    @Override
    public final Object invokeSuspend(Object object)
    {
        this.frame = object;
        // On resume, the value is stored and label's top bit is set before scroll is re-entered
        // with null arguments and this frame.
        this.label |= 0x80000000;
        return this.owner.scroll(null, null, this);
    }
}
