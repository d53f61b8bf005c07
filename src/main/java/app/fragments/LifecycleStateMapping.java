/*
 * Switch table from AttachState ordinal to case number: DETACHED is 1 and ATTACHED is 2, while any
 * other or runtime-missing constant leaves 0.
 */
package app.fragments;

import app.attach.AttachState;

public abstract class LifecycleStateMapping {
    public static final int[] $SwitchMap$app$attach$AttachState;

    static {
        int[] map = new int[AttachState.values().length];
        try {
            map[AttachState.DETACHED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AttachState.ATTACHED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$attach$AttachState = map;
    }
}
