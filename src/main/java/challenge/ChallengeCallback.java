package challenge;

import com.adyen.threeds2.ChallengeStatusReceiver;
import com.adyen.threeds2.CompletionEvent;
import com.adyen.threeds2.ProtocolErrorEvent;
import com.adyen.threeds2.RuntimeErrorEvent;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.velralor.adyen3ds2.Adyen3ds2Module;

/**
 * Settles challengeShopper's promise with how the challenge ended: a completed challenge resolves
 * with the ACS's transaction status, any other end rejects with the module's code for it.
 */
public class ChallengeCallback implements ChallengeStatusReceiver {
    private final Adyen3ds2Module module;
    private final Promise promise;

    public ChallengeCallback(Adyen3ds2Module module, Promise promise) {
        this.module = module;
        this.promise = promise;
    }

    @Override
    public void completed(CompletionEvent completionEvent) {
        WritableMap result = Arguments.createMap();
        result.putString("transStatus", completionEvent.getTransactionStatus());
        promise.resolve(result);
    }

    @Override
    public void cancelled() {
        Adyen3ds2Module.rejectWith(module, promise, Adyen3ds2Module.THREEDS2_CHALLENGE_CANCELLED, "Challenge cancelled");
    }

    @Override
    public void timedout() {
        Adyen3ds2Module.rejectWith(module, promise, Adyen3ds2Module.THREEDS2_CHALLENGE_TIMEOUT, "Challenge timed out");
    }

    @Override
    public void protocolError(ProtocolErrorEvent protocolErrorEvent) {
        Adyen3ds2Module.rejectWith(module, promise, Adyen3ds2Module.THREEDS2_CHALLENGE_PROTOCOL_ERROR, protocolErrorEvent.getErrorMessage());
    }

    @Override
    public void runtimeError(RuntimeErrorEvent runtimeErrorEvent) {
        Adyen3ds2Module.rejectWith(module, promise, Adyen3ds2Module.THREEDS2_CHALLENGE_RUNTIME_ERROR, runtimeErrorEvent.getErrorMessage());
    }
}
