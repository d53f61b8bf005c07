// Stand-in for the Play services measurement persisted state (the backgrounded flag).
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SessionState {
    public final AtomicBoolean backgroundFlag = new AtomicBoolean();
}
