/*
 * Trusted future base that reports itself cancelled exactly when its stored value is a
 * CancellationHolder.
 */
package future.internal;

public final class TrustedFuture extends AbstractFutureBase implements TrustedFutureMarker {
    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        return this.value instanceof CancellationHolder;
    }
}
