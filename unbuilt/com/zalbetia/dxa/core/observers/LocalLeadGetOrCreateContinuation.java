/*
 * Resume state for LocalLeadId.getOrCreate. It keeps a saved LocalLeadId, the last resume value
 * and a label, and on resume calls getOrCreate on the owning instance with itself as the
 * continuation.
 */
package com.zalbetia.dxa.core.observers;

import coroutines.Continuation;

public final class LocalLeadGetOrCreateContinuation extends jvminternal.Continuation {
    public LocalLeadId savedLeadId;
    public Object result;
    public int label;
    public final LocalLeadId leadId;

    public LocalLeadGetOrCreateContinuation(LocalLeadId localLeadId, Continuation continuation) {
        super(continuation);
        this.leadId = localLeadId;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resume value so getOrCreate can read it from result.
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.leadId.getOrCreate(this);
    }
}
