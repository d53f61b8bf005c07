/*
 * Posts a named event with two times to the camera session. Kind 0 reaches the host through a
 * ConnectionBinder and dispatches code 1008 with variant 0. Any other kind reaches it through a
 * ConsentStore and dispatches code 1016 with variant 2. Both branches use the host's current
 * session token.
 */
package app.audio;

import app.consent.ConnectionBinder;
import app.consent.ConsentStore;
import app.ui.data.CameraSessionHost;
import app.ui.data.CameraSessionToken;
import app.ui.data.EventAction;
import session.CameraFragmentHost;
import util.CameraDebugFlags;

public final class TimedEventRunnable implements Runnable {
    public final int kind; // 0 = ConnectionBinder, otherwise ConsentStore
    public final Object owner;
    public final String name;
    public final long startTime;
    public final long endTime;

    public TimedEventRunnable(Object owner, String name, long startTime, long endTime, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        int mode = this.kind;
        Object owner = this.owner;
        switch (mode) {
            case 0: {
                CameraFragmentHost host = (CameraFragmentHost) ((ConnectionBinder) owner).host;
                int debugValue = CameraDebugFlags.value;
                CameraSessionHost sessionHost = host.state.sessionHost;
                CameraSessionToken token = sessionHost.currentToken();
                // EventAction receives endTime before startTime, the reverse of this constructor's
                // parameter order, and the other branch passes them in the same order.
                sessionHost.dispatch(token, 1008, new EventAction(token, name, endTime, startTime, 0));
                return;
            }
            default: {
                CameraFragmentHost host = (CameraFragmentHost) ((ConsentStore) owner).host;
                int debugValue = CameraDebugFlags.value;
                CameraSessionHost sessionHost = host.state.sessionHost;
                CameraSessionToken token = sessionHost.currentToken();
                sessionHost.dispatch(token, 1016, new EventAction(token, name, endTime, startTime, 2));
            }
        }
    }
}
