// Stand-in for a library fetch retry state: no retry before retryAfter.
package scheduling;

import java.util.Date;

public final class RetryState {
    public final Date retryAfter;

    public RetryState(Date retryAfter) {
        this.retryAfter = retryAfter;
    }
}
