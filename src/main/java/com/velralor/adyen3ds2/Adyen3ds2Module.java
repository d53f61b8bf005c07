/*
 * Bridges JavaScript to the 3DS2 SDK for a two-step card authentication flow. identifyShopper
 * initialises the SDK service, creates a transaction and resolves its authentication request
 * parameters as a map. challengeShopper then runs the challenge on that stored transaction, and
 * its outcome is handed to a ChallengeCallback built with this module and the promise. The
 * transaction field is the only state shared between calls, so identifyShopper must succeed before
 * challengeShopper, and close releases both the transaction and the SDK state. Failures detected
 * inside these methods reject the promise through the private reject overloads, with code ERROR.
 */
package com.velralor.adyen3ds2;

import android.text.TextUtils;

import com.adyen.threeds2.AuthenticationRequestParameters;
import com.adyen.threeds2.ThreeDS2Service;
import com.adyen.threeds2.TransactionResult;
import com.adyen.threeds2.parameters.ChallengeParameters;
import com.adyen.threeds2.parameters.ConfigParameters;
import com.adyen.threeds2.util.AdyenConfigParameters;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import org.json.JSONException;
import org.json.JSONObject;

import challenge.ChallengeCallback;

public class Adyen3ds2Module extends ReactContextBaseJavaModule {
    /**
     * Public error codes whose values equal their own names, reachable by code outside this class,
     * for example a caller of rejectWith.
     */
    public static final String THREEDS2_CHALLENGE_CANCELLED = "THREEDS2_CHALLENGE_CANCELLED";
    public static final String THREEDS2_CHALLENGE_PROTOCOL_ERROR = "THREEDS2_CHALLENGE_PROTOCOL_ERROR";
    public static final String THREEDS2_CHALLENGE_RUNTIME_ERROR = "THREEDS2_CHALLENGE_RUNTIME_ERROR";
    public static final String THREEDS2_CHALLENGE_TIMEOUT = "THREEDS2_CHALLENGE_TIMEOUT";

    /**
     * Result of the latest successful createTransaction call; it is null until identifyShopper
     * sets it and again after close succeeds, and challengeShopper and close act only when it is a
     * TransactionResult.Success.
     */
    private TransactionResult transaction = null;

    private ReactApplicationContext reactContext;

    public Adyen3ds2Module(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;

    }

    /**
     * Static route to the private three-argument reject, so code outside the class that holds a
     * module reference can settle a promise with its own code and message.
     */
    public static void rejectWith(Adyen3ds2Module module, Promise promise, String opt1, String opt2) {
        module.reject(promise, opt1, opt2);
    }

    /**
     * Converts the SDK's authentication request parameters into a JS map. The ephemeral public key
     * arrives as a JSON string and is copied field by field into a nested map; the app ID, device
     * data (under sdkEncData), reference number and transaction ID are then added as strings.
     */
    private WritableMap buildWritableMap(final Promise promise, AuthenticationRequestParameters authenticationRequestParameters) {

        WritableMap sdkEphemPubKeyWritableMap = Arguments.createMap();

        JSONObject sdkEphemPubKey = null;
        try {
            sdkEphemPubKey = new JSONObject(authenticationRequestParameters.getSDKEphemeralPublicKey());
        } catch (JSONException e) {
            reject(promise, "Unable to deserialise sdkEphemPubKey");
            e.printStackTrace();
        }
        try {
            // getString throws JSONException when any of kty, crv, x or y is absent, and the catch
            // below turns that into a rejection.
            sdkEphemPubKeyWritableMap.putString("kty", sdkEphemPubKey.getString("kty"));
            sdkEphemPubKeyWritableMap.putString("crv", sdkEphemPubKey.getString("crv"));
            sdkEphemPubKeyWritableMap.putString("x", sdkEphemPubKey.getString("x"));
            sdkEphemPubKeyWritableMap.putString("y", sdkEphemPubKey.getString("y"));
        } catch (JSONException e) {
            reject(promise, "Mapping does not exist for sdkEphemPubKeys");
            e.printStackTrace();
        }

        WritableMap authRequestWritableMap = Arguments.createMap();
        authRequestWritableMap.putString("sdkAppId", authenticationRequestParameters.getSDKAppID());
        authRequestWritableMap.putString("sdkEncData", authenticationRequestParameters.getDeviceData());
        authRequestWritableMap.putMap("sdkEphemPubKey", sdkEphemPubKeyWritableMap);
        authRequestWritableMap.putString("sdkReferenceNumber", authenticationRequestParameters.getSDKReferenceNumber());
        authRequestWritableMap.putString("sdkTransId", authenticationRequestParameters.getSDKTransactionID());

        return authRequestWritableMap;
    }

    /**
     * Apart from rejectWith, every rejection in this class ends here; the two-argument overload at
     * the bottom routes here with code ERROR.
     */
    private void reject(Promise promise, String opt1, String opt2) {
        promise.reject(opt1, opt2);
    }

    @ReactMethod
    public void challengeShopper(String threeDSServerTransactionID, String acsTransactionID, String acsRefNumber, String acsSignedContent, final Promise promise) {
        // All four ACS values from the authentication response are required, and TextUtils.isEmpty
        // treats null and an empty string alike.
        if (TextUtils.isEmpty(threeDSServerTransactionID) ||
                TextUtils.isEmpty(acsTransactionID) ||
                TextUtils.isEmpty(acsRefNumber) ||
                TextUtils.isEmpty(acsSignedContent)) {
            reject(promise, "Invalid input params passed.");
            return;
        }
        // Only identifyShopper sets transaction, so this stops calls made in the wrong order.
        if (transaction == null) {
            reject(promise, "identifyShopper should be invoked before calling challengeShopper");
            return;
        }

        ChallengeParameters challengeParameters = new ChallengeParameters();
        challengeParameters.set3DSServerTransactionID(threeDSServerTransactionID);
        challengeParameters.setAcsTransactionID(acsTransactionID);
        challengeParameters.setAcsRefNumber(acsRefNumber);
        challengeParameters.setAcsSignedContent(acsSignedContent);

        // doChallenge runs on the current Activity with a final argument of 5, passed as given.
        // Its result reaches JS through ChallengeCallback, while an exception thrown while
        // starting it is caught and rejected here.
        try {
            // doChallenge is only reached when the stored result is a Success. Any other result
            // rejects the promise here.
            if (!(transaction instanceof TransactionResult.Success)) {
                reject(promise, "Transaction was not created successfully");
                return;
            }
            ((TransactionResult.Success) transaction).getTransaction().doChallenge(reactContext.getCurrentActivity(),
                    challengeParameters, new ChallengeCallback(this, promise), 5);
        } catch (Exception e) {
            e.printStackTrace();
            reject(promise, "Error in doChallenge: " + e.getMessage());
        }
    }

    /**
     * Closes only a successful transaction; for a null or failed result the method returns early
     * and also skips SDK cleanup.
     */
    @ReactMethod
    public void close() {
        //ThreeDS2 transaction session can be closed explicitly.
        if (!(transaction instanceof TransactionResult.Success)) {
            return;
        }
        try {
            ((TransactionResult.Success) transaction).getTransaction().close();
            // Cleared only after close returns normally, so if close throws the reference stays in
            // place.
            transaction = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Clean up the SDK state.
        try {
            // Runs even if closing the transaction threw, and any exception cleanup throws is
            // ignored.
            ThreeDS2Service.INSTANCE.cleanup(reactContext.getCurrentActivity());
        } catch (Exception i) {
        }
    }

    @Override
    public String getName() {
        // Name under which JavaScript looks up this module.
        return "Adyen3ds2";
    }

    @ReactMethod
    public void getThreeDS2SDKVersion(final Promise promise) {
        promise.resolve(ThreeDS2Service.INSTANCE.getSDKVersion());
    }

    @ReactMethod
    public void identifyShopper(String serverId, String publicKey, String serverRootCertificates, String encryptionVersion, final Promise promise) {
        // encryptionVersion is not checked here and goes straight to createTransaction.
        if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(serverId) || TextUtils.isEmpty(serverRootCertificates)) {
            reject(promise, "publicKey, serverId or serverRootCertificates is invalid");
            return;
        }

        try {
            ConfigParameters configParameters =
                    new AdyenConfigParameters.Builder(publicKey, serverId, serverRootCertificates).build();

            // initialize receives the current Activity and a config built from the key, server ID
            // and root certificates; the two null arguments are passed as given.
            ThreeDS2Service.INSTANCE.initialize(reactContext.getCurrentActivity(),
                    configParameters, null, null);
        } catch (Exception e) {
            reject(promise, e.getMessage());
            e.printStackTrace();
        }

        try {
            // This call is made even when initialize threw, and if it throws, transaction keeps
            // whatever value it held before.
            transaction = ThreeDS2Service.INSTANCE.createTransaction(null, encryptionVersion);
        } catch (Exception e) {
            reject(promise, e.getMessage());
            e.printStackTrace();
        }

        // Pass the AuthenticationRequestParameters to JS.
        if (transaction instanceof TransactionResult.Success) {
            // Resolves with the map built from the new transaction's parameters; any non-Success
            // result is rejected instead.
            promise.resolve(buildWritableMap(promise, ((TransactionResult.Success) transaction).getTransaction().getAuthenticationRequestParameters()));
        } else {
            reject(promise, "Transaction cannot be created");
        }
    }

    /**
     * Shorthand that rejects with the fixed code ERROR and the given message.
     */
    private void reject(Promise promise, String message) {
        reject(promise, "ERROR", message);
    }
}
