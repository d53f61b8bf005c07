/*
 * Zero-argument action that starts a SaveCoroutine in the captured scope, passing the captured
 * interaction state, float value, enabled flag and two mutable values, and reports true at once.
 */
package app.intercom.compose;

import kotlin.jvm.functions.Function0;

import app.coroutine.CoroutineScope;
import coroutines.Launcher;
import runtime.MutableValue;

public final class LaunchSaveAction implements Function0 {

    public final CoroutineScope scope;
    public final InteractionState state;
    public final float value;
    public final boolean enabled;
    public final MutableValue firstState;
    public final MutableValue secondState;

    public LaunchSaveAction(CoroutineScope scope, InteractionState state, float value, boolean enabled,
            MutableValue firstState, MutableValue secondState) {
        this.scope = scope;
        this.state = state;
        this.value = value;
        this.enabled = enabled;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        // A new coroutine object is built per call, so repeated calls launch separate coroutines
        // that share the same state holders.
        SaveCoroutine coroutine = new SaveCoroutine(state, value, enabled, firstState, secondState, null);
        Launcher.launch(scope, null, null, coroutine, 3);
        // The result is Boolean.TRUE whatever the launched coroutine later does.
        return Boolean.TRUE;
    }
}
