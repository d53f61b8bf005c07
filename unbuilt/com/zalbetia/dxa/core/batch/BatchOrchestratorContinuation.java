/*
 * Resume state for BatchOrchestrator.getCandidateScreens. It keeps a list, the last resume value
 * and a label between suspensions, and on resume re-enters that method with itself as the
 * continuation.
 */
package com.zalbetia.dxa.core.batch;

import coroutines.Continuation;

import java.util.ArrayList;

public final class BatchOrchestratorContinuation extends jvminternal.Continuation {
    public ArrayList list;
    public Object result;
    public int label;
    public final BatchOrchestrator orchestrator;

    public BatchOrchestratorContinuation(BatchOrchestrator batchOrchestrator, Continuation continuation) {
        super(continuation);
        this.orchestrator = batchOrchestrator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the value delivered on resume so the re-entered method can read it from result.
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.orchestrator.getCandidateScreens(this);
    }
}
