/*
 * Back-gesture callback for the AndroidX back dispatcher. A press runs the stored
 * DispatchingAction synchronously. Start, progress and cancel each pass a new task object, built
 * from this callback and any event, to Ag.E_2.A with the stored scope.
 */
package app.intercom.compose;

import V0.M2_2;
import V0.N2_2;
import V0.O2_2;

public final class BackHandlerCallback extends androidx.activity.OnBackPressedCallback {

    public final Ag.A_2 scope;
    public final q0.d_2 drawerState;
    public final DispatchingAction onBack;

    public BackHandlerCallback(boolean isEnabled, Ag.A_2 scope, q0.d_2 drawerState, DispatchingAction onBack) {
        // isEnabled goes to the superclass, which decides whether the dispatcher delivers events
        // to this callback.
        super(isEnabled);
        this.scope = scope;
        this.drawerState = drawerState;
        this.onBack = onBack;
    }

    @Override
    public final void handleOnBackCancelled() {
        Ag.E_2.A(this.scope, null, null, new M2_2(this, null), 3);
    }

    @Override
    public final void handleOnBackPressed() {
        this.onBack.invoke();
    }

    @Override
    public final void handleOnBackProgressed(androidx.activity.BackEventCompat backEvent) {
        Ag.E_2.A(this.scope, null, null, new N2_2(this, backEvent, null), 3);
    }

    @Override
    public final void handleOnBackStarted(androidx.activity.BackEventCompat backEvent) {
        Ag.E_2.A(this.scope, null, null, new O2_2(this, backEvent, null), 3);
    }
}
