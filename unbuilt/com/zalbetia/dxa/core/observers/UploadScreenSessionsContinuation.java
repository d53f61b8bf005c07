/*
 * Resume state for UploadPreviousSessions.uploadScreen. It holds the screen being uploaded, the
 * last resume value and a label, and on resume re-enters uploadScreen with itself as the
 * continuation.
 */
package com.zalbetia.dxa.core.observers;

import coroutines.Continuation;

import com.zalbetia.dxa.common.internal.models.Screen;

public final class UploadScreenSessionsContinuation extends jvminternal.Continuation {
    public Screen screen;
    public Object result;
    public int label;
    public final UploadPreviousSessions sessions;

    public UploadScreenSessionsContinuation(UploadPreviousSessions uploadPreviousSessions, Continuation continuation) {
        super(continuation);
        this.sessions = uploadPreviousSessions;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Both data arguments are null, so the saved screen is what this object carries into the
        // resumed call.
        return this.sessions.uploadScreen(null, null, this);
    }
}
