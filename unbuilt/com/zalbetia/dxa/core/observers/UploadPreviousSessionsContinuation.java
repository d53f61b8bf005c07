/*
 * Resume state for UploadPreviousSessions.uploadPreviousSessions. It keeps one saved object, the
 * last resume value and a label, and on resume re-enters that method with itself as the only
 * argument.
 */
package com.zalbetia.dxa.core.observers;

import coroutines.Continuation;

public final class UploadPreviousSessionsContinuation extends jvminternal.Continuation {
    public Object savedObject;
    public Object result;
    public int label;
    public final UploadPreviousSessions sessionsOwner;

    public UploadPreviousSessionsContinuation(UploadPreviousSessions uploadPreviousSessions, Continuation continuation) {
        super(continuation);
        this.sessionsOwner = uploadPreviousSessions;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the value delivered on resume so the re-entered upload can read it from result.
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.sessionsOwner.uploadPreviousSessions(this);
    }
}
