/*
 * Resume state for BatchOrchestrator.runLoopIteration. It keeps a long, the current session and an
 * iterator, so an iteration paused at a suspension can carry on from the same iterator position.
 */
package com.zalbetia.dxa.core.batch;

import coroutines.Continuation;

import com.zalbetia.dxa.common.internal.models.Session;

import java.util.Iterator;

public final class SessionIterationContinuation extends jvminternal.Continuation {
    public long savedLong;
    public Session session;
    public Iterator iterator;
    public Object result;
    public int label;
    public final BatchOrchestrator orchestrator;

    public SessionIterationContinuation(BatchOrchestrator batchOrchestrator, Continuation continuation) {
        super(continuation);
        this.orchestrator = batchOrchestrator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Passes zero for the long argument; the value saved in savedLong is what this object
        // carries into the resumed call.
        return this.orchestrator.runLoopIteration(0L, this);
    }
}
