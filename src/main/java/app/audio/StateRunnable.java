/*
 * Reports a TrackConfig to the current camera session. It reaches the session host through the
 * binder's fragment host and takes the current token. It then dispatches a ListenerAction under
 * code 1031 when mode is 0, or 1032 for any other mode. The action's last argument is 1 for 1031
 * and 0 for 1032.
 */
package app.audio;

import app.consent.ConnectionBinder;
import app.ui.data.CameraSessionHost;
import app.ui.data.CameraSessionToken;
import data.ListenerAction;
import session.CameraFragmentHost;
import util.CameraDebugFlags;

public final class StateRunnable implements Runnable {
    public final int mode; // 0 = event 1031, otherwise event 1032
    public final ConnectionBinder owner;
    public final TrackConfig listener;

    public StateRunnable(ConnectionBinder owner, TrackConfig listener, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        TrackConfig listener = this.listener;
        ConnectionBinder owner = this.owner;
        switch (mode) {
            case 0: {
                // The binder's host is cast to CameraFragmentHost, so a binder holding any other
                // kind of host throws ClassCastException here.
                CameraFragmentHost host = (CameraFragmentHost) owner.host;
                int debugValue = CameraDebugFlags.value;
                CameraSessionHost sessionHost = host.state.sessionHost;
                CameraSessionToken token = sessionHost.currentToken();
                // The same token is passed both to dispatch and inside the action, so both refer
                // to the session that was current at this moment.
                sessionHost.dispatch(token, 1031, new ListenerAction(token, listener, 1));
                return;
            }
            default: {
                CameraFragmentHost host = (CameraFragmentHost) owner.host;
                int debugValue = CameraDebugFlags.value;
                CameraSessionHost sessionHost = host.state.sessionHost;
                CameraSessionToken token = sessionHost.currentToken();
                sessionHost.dispatch(token, 1032, new ListenerAction(token, listener, 0));
            }
        }
    }
}
