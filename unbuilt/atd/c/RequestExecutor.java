/*
 * Queues challenge requests onto a three-thread pool and, on release, closes the session and shuts
 * the pool down. Both public methods go through the static dispatch, which sums its first two int
 * arguments. setChallengeRequest passes a sum of 0 and takes the submit path. release passes a sum
 * of 1 and reaches closeSession. On submit, the session and request go to Session.dispatch to get
 * a Callable, which is wrapped with the shared callback and run on the pool.
 */
package atd.c;

import atd.message.Request;
import atd.message.Response;
import atd.task.Callback;
import atd.task.CallbackTask;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs request work on a small thread pool and reports the results to a callback.
 */
public final class RequestExecutor {
    private static int dispatchState;
    private static int dispatchSeed = 1;
    /**
     * Not final because closeSession sets it to null after closing it.
     */
    private Session session;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Callback<Response> callback;

    public RequestExecutor(
            final String directoryServerId,
            final Object publicKey,
            final Callback<Response> callback
    ) {
        this.session = new Session(directoryServerId, publicKey);
        this.callback = callback;
    }

    // Submits the request unless the selectors add up to 1, in which case the session is released.
    public static Object dispatch(Object[] args, int selector, int selector2, int hash) {
        int notSelector2 = ~selector2;
        int notHash = ~hash;
        // The expression reduces bit by bit to selector + selector2 for any hash. For example,
        // -923573567 + 923573568 = 1 closes, while 1877211052 + -1877211052 = 0 submits.
        if ((~(selector | notHash) | (~(hash | ~selector) | notSelector2)) * 45
                + ((~(selector2 | selector) | ~(notSelector2 | hash)) * -45
                + ((~(notSelector2 | notHash) | selector) * -90 + (selector2 * 46 + selector * 46))) != 1) {
            Object[] callableArgs = new Object[2];
            RequestExecutor owner = (RequestExecutor) args[0];
            Request request = (Request) args[1];
            // The session is read from the owner at submit time, and its identity hash is
            // forwarded to Session.dispatch.
            Session session = (Session) (callableArgs[0] = owner.session);
            callableArgs[1] = request;
            Callable task = (Callable) Session.dispatch(callableArgs, -1002560179, 1002560180,
                    System.identityHashCode(session));
            // Pairs the shared callback with this request's Callable; submit returns without
            // waiting, so the caller is not blocked while the work runs.
            CallbackTask callbackTask = new CallbackTask<>(owner.callback, task);
            owner.executor.submit(callbackTask);
            dispatchState = (dispatchSeed + 3) % 128;
            return null;
        }
        // A sum of exactly 1 means release, where args holds only the executor, so args[1] is
        // never read on this path.
        return closeSession(args);
    }

    public final void release() {
        dispatch(new Object[]{this}, -923573567, 923573568, System.identityHashCode(this));
    }

    public final void setChallengeRequest(final Request request) {
        dispatch(new Object[]{this, request}, 1877211052, -1877211052, System.identityHashCode(this));
    }

    private static Object closeSession(Object[] args) {
        RequestExecutor owner = (RequestExecutor) args[0];
        // Lets submitted requests finish, then ends the pool's threads.
        owner.executor.shutdown();
        // Only this class reads dispatchSeed and nothing assigns it, so it stays 1. That makes sum
        // 1 + 0x45 = 70 and next 80, both even, so the session is closed, the field is cleared and
        // null is returned.
        int seed = dispatchSeed;
        dispatchState = (seed + 7) % 128;
        Session current = owner.session;
        // The null check means repeated release calls close the session at most once, and shutdown
        // on an already shut-down pool has no further effect.
        if (current != null) {
            int mixed = seed ^ 0x45;
            int doubled = (seed & 0x45 | mixed) << 1;
            int negated = -mixed;
            int sum = (doubled & negated) + (doubled | negated);
            dispatchState = sum % 128;
            if (sum % 2 != 0) {
                current.close();
                owner.session = null;
                throw null;
            }
            current.close();
            owner.session = null;
        }
        int next = dispatchSeed + 79;
        dispatchState = next % 128;
        if (next % 2 != 0) {
            int unreachable = 37 / 0;
        }
        return null;
    }
}
