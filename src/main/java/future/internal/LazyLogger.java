/*
 * Supplies a java.util.logging Logger named after AbstractFutureBase. The lookup happens once, on
 * first use, and the result is cached in a volatile field.
 */
package future.internal;

import java.util.logging.Logger;

public final class LazyLogger {
    public final String loggerName = AbstractFutureBase.class.getName();
    public volatile Logger logger;
    public final Object lock = new Object();

    public final Logger getLogger() {
        Logger logger = this.logger;
        if (logger != null) {
            return logger;
        }
        // The field is checked again under the lock, so threads that race on the first call all
        // get the same single lookup.
        synchronized (this.lock) {
            Logger logger2 = this.logger;
            if (logger2 != null) {
                return logger2;
            }
            Logger logger3 = Logger.getLogger(this.loggerName);
            this.logger = logger3;
            return logger3;
        }
    }
}
