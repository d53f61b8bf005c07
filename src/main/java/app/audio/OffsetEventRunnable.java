/*
 * Passes an index and two longs to one of two owners, chosen by kind. Kind 0 wraps them in an
 * OffsetAction that is dispatched as code 1011 under the camera session's current token. Any other
 * kind hands them straight to an EventRelay target's report method.
 */
package app.audio;

import app.consent.ConnectionBinder;
import app.ui.data.CameraSessionHost;
import app.ui.data.CameraSessionToken;
import data.OffsetAction;
import renderer.EventRelay;
import session.CameraFragmentHost;
import util.CameraDebugFlags;

public final class OffsetEventRunnable implements Runnable {
    public final int kind; // 0 = ConnectionBinder
    public final Object owner;
    public final int index;
    public final long start;
    public final long end;


    public OffsetEventRunnable(Object owner, int index, long start, long end, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void run() {
        int mode = kind;
        Object owner = this.owner;
        switch (mode) {
            case 0: {
                // The owner must be a ConnectionBinder whose host is a CameraFragmentHost;
                // otherwise these casts throw ClassCastException.
                CameraFragmentHost host = (CameraFragmentHost) ((ConnectionBinder) owner).host;
                int debugValue = CameraDebugFlags.value;
                CameraSessionHost sessionHost = host.state.sessionHost;
                CameraSessionToken token = sessionHost.currentToken();
                sessionHost.dispatch(token, 1011, new OffsetAction(token, index, start, end));
                return;
            }
            default: {
                EventRelay relay = (EventRelay) owner;
                long currentPosition = end;
                // start and end reach report in the same order they were given to the constructor.
                relay.target.report(index, start, currentPosition);
            }
        }
    }
}
