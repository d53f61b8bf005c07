/*
 * Resume state for BatchDataCreator.getBatch. It carries a session, text, a boxed long, a file, a
 * list and three longs, plus the last resume value and a label. On resume it re-enters getBatch
 * with null and zero arguments and itself as the continuation, so the saved fields carry the
 * call's state.
 */
package com.zalbetia.dxa.core.batch;

import coroutines.Continuation;

import com.zalbetia.dxa.common.internal.models.Session;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public final class GetBatchContinuation extends jvminternal.Continuation {
    public Session session;
    public String savedText;
    public Long savedBoxedLong;
    public File file;
    public ArrayList list;
    public long firstLong;
    public long secondLong;
    public long thirdLong;
    public Object result;
    public int label;
    public final BatchDataCreator creator;

    public GetBatchContinuation(BatchDataCreator creator, Continuation completion) {
        super(completion);
        this.creator = creator;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws FileNotFoundException {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.creator.getBatch(null, 0L, null, 0L, null, 0L, this);
    }
}
