/*
 * Builds four tables, one per work enum (state, backoff policy, network type, out-of-quota
 * policy), that turn a constant's ordinal into a case number counted from 1. The static
 * initializer fills each table once when the class loads. Switch statements that read the tables
 * therefore depend on the constant rather than on its declared position. A slot that gets no
 * number stays 0.
 */
package app.consent;

import work.BackoffPolicy;
import work.NetworkType;
import work.OutOfQuotaPolicy;
import work.WorkState;

public abstract class EnumSwitchMaps {
    /**
     * Indexed by WorkState ordinal: ENQUEUED gives 1, RUNNING 2, and so on up to CANCELLED 6.
     */
    public static final int[] $SwitchMap$work$WorkState;
    public static final int[] $SwitchMap$work$BackoffPolicy;
    public static final int[] $SwitchMap$work$NetworkType;
    public static final int[] $SwitchMap$work$OutOfQuotaPolicy;

    static {
        // Sized from values().length, so every ordinal the run-time enum has, including constants
        // not named here, gets a slot.
        int[] stateMap = new int[WorkState.values().length];
        // Each entry has its own try: if a named constant is absent at run time, the
        // NoSuchFieldError is swallowed and only that slot stays 0.
        try {
            stateMap[WorkState.ENQUEUED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[WorkState.RUNNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[WorkState.SUCCEEDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[WorkState.FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[WorkState.BLOCKED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[WorkState.CANCELLED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$work$WorkState = stateMap;
        int[] backoffMap = new int[BackoffPolicy.values().length];
        try {
            backoffMap[BackoffPolicy.EXPONENTIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            backoffMap[BackoffPolicy.LINEAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$work$BackoffPolicy = backoffMap;
        int[] networkMap = new int[NetworkType.values().length];
        try {
            networkMap[NetworkType.NOT_REQUIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            networkMap[NetworkType.CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            networkMap[NetworkType.UNMETERED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            networkMap[NetworkType.NOT_ROAMING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            networkMap[NetworkType.METERED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$work$NetworkType = networkMap;
        int[] quotaMap = new int[OutOfQuotaPolicy.values().length];
        try {
            quotaMap[OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            quotaMap[OutOfQuotaPolicy.DROP_WORK_REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$work$OutOfQuotaPolicy = quotaMap;
    }
}
