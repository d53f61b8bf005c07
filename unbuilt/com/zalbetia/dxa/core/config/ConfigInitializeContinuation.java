/*
 * Resume state for ConfigServiceImpl.initialize. It holds two saved objects, the last resume value
 * and a label, and on resume re-enters initialize with a null first argument and itself as the
 * continuation.
 */
package com.zalbetia.dxa.core.config;

import coroutines.Continuation;

public final class ConfigInitializeContinuation extends jvminternal.Continuation {
    public Object savedFirst;
    public Object savedSecond;
    public Object result;
    public int label;
    public final ConfigServiceImpl impl;

    public ConfigInitializeContinuation(ConfigServiceImpl configServiceImpl, Continuation continuation) {
        super(continuation);
        this.impl = configServiceImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Keeps the value delivered on resume so the re-entered initialize can read it from
        // result.
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.impl.initialize(null, this);
    }
}
