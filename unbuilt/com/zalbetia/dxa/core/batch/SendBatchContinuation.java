/*
 * Resume state for BatchOrchestrator.sendBatch. It keeps a screen, two saved objects, the last
 * resume value and a label, and on resume re-enters sendBatch with itself as the continuation.
 */
package com.zalbetia.dxa.core.batch;

import coroutines.Continuation;

import com.zalbetia.dxa.common.internal.models.Screen;

public final class SendBatchContinuation extends jvminternal.Continuation {
    public Screen screen;
    public Object savedFirst;
    public Object savedSecond;
    public Object result;
    public int label;
    public final BatchOrchestrator orchestrator;

    public SendBatchContinuation(BatchOrchestrator batchOrchestrator, Continuation continuation) {
        super(continuation);
        this.orchestrator = batchOrchestrator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Every argument except the continuation is null or zero, so the saved fields carry the
        // data into the resumed call.
        return this.orchestrator.sendBatch(null, null, 0L, this);
    }
}
