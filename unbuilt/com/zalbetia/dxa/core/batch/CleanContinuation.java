/*
 * Resume state for BatchDataCleaner.clean. It holds a saved object, batch data, a long, the last
 * resume value and a label across suspensions.
 */
package com.zalbetia.dxa.core.batch;

import coroutines.Continuation;

public final class CleanContinuation extends jvminternal.Continuation {
    public Object savedObject;
    public BatchData batchData;
    public long savedLong;
    public Object result;
    public int label;
    public final BatchDataCleaner cleaner;

    public CleanContinuation(BatchDataCleaner cleaner, Continuation completion) {
        super(completion);
        this.cleaner = cleaner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Passes null as the first argument, so the saved fields are the data this object carries
        // into the resumed call.
        return this.cleaner.clean(null, this);
    }
}
