/*
 * Resume state for UploadPreviousSessions.uploadSessionScreens. It keeps the current session and
 * an iterator, so an upload loop paused at a suspension can go on from the same iterator position.
 */
package com.zalbetia.dxa.core.observers;

import coroutines.Continuation;

import com.zalbetia.dxa.common.internal.models.Session;

import java.util.Iterator;

public final class UploadSessionIteratorContinuation extends jvminternal.Continuation {
    public Session session;
    public Iterator iterator;
    public Object result;
    public int label;
    public final UploadPreviousSessions sessions;

    public UploadSessionIteratorContinuation(UploadPreviousSessions uploadPreviousSessions, Continuation continuation) {
        super(continuation);
        this.sessions = uploadPreviousSessions;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Passes null for the session argument; the session and iterator saved here carry the loop
        // state into the resumed call.
        return this.sessions.uploadSessionScreens(null, this);
    }
}
