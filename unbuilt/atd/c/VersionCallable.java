/*
 * Produces a Response for one Request by having the owning Session prepare the request, then
 * passing the prepared value and the request to Session.buildResponse. call() enters the static
 * dispatch with selectors summing to 0, which routes to callThrough. callThrough re-enters
 * dispatch with 412075883 + -412075882 = 1, which routes to buildVersion. Any Throwable raised
 * there, checked or not, leaves through rethrow unchanged.
 */
package atd.c;

import android.annotation.SuppressLint;

import atd.error.RequestException;
import atd.message.Request;
import atd.message.Response;

import java.util.concurrent.Callable;

/**
 * {@link Callable} that builds a response from the session for the given request.
 */
final class VersionCallable implements Callable {
    private static int callState;
    private static int callSeed = 1;
    private Session owner;
    private Request key;

    public VersionCallable(Session owner, Request key) {
        this.owner = owner;
        this.key = key;
    }

    // Builds the response directly when the selectors add up to 1, otherwise goes through the indirect path.
    public static Object dispatch(Object[] args, int selector, int selector2, int hash) {
        int notSelector2 = ~selector2;
        // The expression reduces bit by bit to selector + selector2 whatever hash is, so a sum of
        // 1 builds directly and any other sum calls through.
        if ((~(selector | ~hash) | notSelector2) * 168
                + ((~(selector2 | selector) | ~(selector | hash)) * -168
                + ((~(~selector | notSelector2) | ~(notSelector2 | hash)) * 336
                + (selector2 * -167 + selector * -167))) != 1) {
            return callThrough(args);
        }
        return buildVersion(args);
    }

    private static Object callThrough(Object[] args) {
        VersionCallable callable = (VersionCallable) args[0];
        // With callSeed at its starting value 1, next is 122, which is even, so the second
        // dispatch supplies the result.
        int next = callSeed + 121;
        callState = next % 128;
        if (next % 2 != 0) {
            Response version = (Response) dispatch(new Object[]{callable}, 412075883,
                    -412075882, System.identityHashCode(callable));
            throw null;
        }
        return (Response) dispatch(new Object[]{callable}, 412075883, -412075882,
                System.identityHashCode(callable));
    }

    @SuppressLint("SyntheticAccessor")
    private Response version() throws RequestException {
        // Passes a selector sum of 1, so it skips callThrough and goes straight to buildVersion.
        return (Response) dispatch(new Object[]{this}, 412075883, -412075882,
                System.identityHashCode(this));
    }

    private static Object buildVersion(Object[] args) {
        try {
            VersionCallable callable = (VersionCallable) args[0];
            int state = VersionCallable.callState;
            int low = state & 0x73;
            int high = -(-(state ^ 0x73 | low));
            // The masked arithmetic reduces to callState + 0x73, so callSeed becomes (callState +
            // 115) % 128; from callState 0 it is 115.
            VersionCallable.callSeed = (((low | high) << 1) - (high ^ low)) % 128;
            // prepare must run first because its result is the first argument; key is passed again
            // as the second.
            Response version = Session.buildResponse(callable.owner.prepare(callable.key),
                    callable.key);
            int seed = VersionCallable.callSeed;
            int mixed = seed & ~0x4b | ~seed & 0x4b;
            int carry = -(-((seed & 0x4b) << 1));
            // sum works out to callSeed + 0x4b, so callState becomes (callSeed + 75) % 128; for
            // example, 115 gives 62.
            int sum = (mixed & carry) + (carry | mixed);
            VersionCallable.callState = sum % 128;
            if (sum % 2 != 0) {
                int unreachable = 64 / 0;
            }
            return version;
        } catch (Throwable error) {
            // Failures from prepare or buildResponse are rethrown as they are, not wrapped.
            throw rethrow(error);
        }
    }

    @Override
    @SuppressLint("SyntheticAccessor")
    public final Object call() throws Exception {
        return dispatch(new Object[]{this}, -1218116068, 1218116068,
                System.identityHashCode(this));
    }

    /**
     * Casting to the erased type T lets a checked Throwable escape without a throws clause. The
     * RuntimeException return type lets callers write throw rethrow(e), so the compiler sees the
     * branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
