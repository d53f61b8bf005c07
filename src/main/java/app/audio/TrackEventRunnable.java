/*
 * Sends a Counters object to the camera session host wrapped in a CountersAction. Kind 0
 * dispatches code 1007 with variant 0 under the host's current token. Any other kind dispatches
 * code 1013 with variant 1 under the token that the host maps from its tracker's current source
 * id.
 */
package app.audio;

import app.consent.ConnectionBinder;
import app.ui.data.CameraSessionHost;
import app.ui.data.CameraSessionToken;
import data.CountersAction;
import session.CameraFragmentHost;
import session.Counters;
import source.SourceId;
import util.CameraDebugFlags;

public final class TrackEventRunnable implements Runnable {
    public final int kind; // 0 = event 1007, otherwise event 1013
    public final ConnectionBinder owner;
    public final Counters callback;

    public TrackEventRunnable(ConnectionBinder owner, Counters callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ConnectionBinder binder = owner;
                Counters counters = callback;
                CameraFragmentHost host = (CameraFragmentHost) binder.host;
                int debugValue = CameraDebugFlags.value;
                CameraSessionHost sessionHost = host.state.sessionHost;
                CameraSessionToken token = sessionHost.currentToken();
                // The token comes from currentToken(), unlike the other branch, which resolves it
                // from the tracked source id.
                sessionHost.dispatch(token, 1007, new CountersAction(token, counters, 0));
                return;
            }
            default: {
                ConnectionBinder binder = this.owner;
                Counters counters = this.callback;
                synchronized (counters) {

                }
                CameraFragmentHost host = (CameraFragmentHost) binder.host;
                int debugValue = CameraDebugFlags.value;
                CameraSessionHost sessionHost = host.state.sessionHost;
                // The tracker's currentId is cast to SourceId before lookup, so a value of any
                // other type throws ClassCastException before anything is dispatched.
                CameraSessionToken token = sessionHost.tokenFor((SourceId) sessionHost.tracker.currentId);
                sessionHost.dispatch(token, 1013, new CountersAction(token, counters, 1));
            }
        }
    }
}
