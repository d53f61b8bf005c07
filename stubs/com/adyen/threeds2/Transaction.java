// Stand-in for the 3DS2 SDK's Transaction: its authentication request parameters, and a challenge
// that ends as the shopper (or the ACS) ends it; a test plays them through the static calls below.
// Left alone, the challenge times out after the minutes given.
package com.adyen.threeds2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.adyen.threeds2.exception.InvalidInputException;
import com.adyen.threeds2.parameters.ChallengeParameters;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.MGF1ParameterSpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public final class Transaction {
  private static Transaction challenged;

  private final String id = UUID.randomUUID().toString();
  private final AuthenticationRequestParameters parameters;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private ChallengeStatusReceiver receiver;
  private Runnable timeout;
  private boolean closed;

  Transaction(String sdkAppID, String deviceData, RSAPublicKey directoryServerKey) {
    try {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
      generator.initialize(new ECGenParameterSpec("secp256r1"));
      ECPublicKey key = (ECPublicKey) generator.generateKeyPair().getPublic();
      String jwk = String.format("{\"kty\":\"EC\",\"crv\":\"P-256\",\"x\":\"%s\",\"y\":\"%s\"}",
          coordinate(key.getW().getAffineX()), coordinate(key.getW().getAffineY()));
      parameters = new AuthenticationRequestParameters(sdkAppID, seal(deviceData, directoryServerKey), jwk, id);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  public AuthenticationRequestParameters getAuthenticationRequestParameters() {
    return parameters;
  }

  public void doChallenge(Activity activity, ChallengeParameters challengeParameters, ChallengeStatusReceiver receiver, int timeOut) {
    if (closed) throw new IllegalStateException("The transaction is closed");
    if (timeOut < 5) throw new InvalidInputException("The challenge timeout must be at least 5 minutes", null);
    this.receiver = receiver;
    challenged = this;
    timeout = () -> end(ChallengeStatusReceiver::timedout);
    handler.postDelayed(timeout, TimeUnit.MINUTES.toMillis(timeOut));
  }

  public void close() {
    closed = true;
    if (challenged == this) {
      handler.removeCallbacks(timeout);
      challenged = null;
    }
  }

  /** The shopper finishes the challenge; the ACS answers with this transaction status. */
  public static void shopperCompletes(String transStatus) {
    end(r -> r.completed(new CompletionEvent(challenged.id, transStatus)));
  }

  public static void shopperCancels() {
    end(ChallengeStatusReceiver::cancelled);
  }

  /** The challenge fails: the ACS answers with an error message (protocol), or the exchange breaks. */
  public static void challengeFails(boolean protocol, String message) {
    end(r -> {
      if (protocol) r.protocolError(new ProtocolErrorEvent(message));
      else r.runtimeError(new RuntimeErrorEvent(message));
    });
  }

  private static void end(Consumer<ChallengeStatusReceiver> report) {
    Transaction transaction = challenged;
    if (transaction == null) throw new IllegalStateException("No challenge is shown");
    transaction.handler.removeCallbacks(transaction.timeout);
    report.accept(transaction.receiver);
    challenged = null;
  }

  private static String coordinate(BigInteger value) {
    byte[] bytes = value.toByteArray();
    byte[] fixed = new byte[32];
    int length = Math.min(bytes.length, 32);
    System.arraycopy(bytes, bytes.length - length, fixed, 32 - length, length);
    return base64(fixed);
  }

  /** JWE compact serialisation: RSA-OAEP-256 wraps a fresh AES-256 key, A256GCM seals the text. */
  private static String seal(String text, RSAPublicKey key) throws GeneralSecurityException {
    KeyGenerator aes = KeyGenerator.getInstance("AES");
    aes.init(256);
    SecretKey contentKey = aes.generateKey();
    Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
    rsa.init(Cipher.ENCRYPT_MODE, key, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
    byte[] iv = new byte[12];
    new SecureRandom().nextBytes(iv);
    String header = base64("{\"alg\":\"RSA-OAEP-256\",\"enc\":\"A256GCM\"}".getBytes(StandardCharsets.UTF_8));
    Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
    gcm.init(Cipher.ENCRYPT_MODE, contentKey, new GCMParameterSpec(128, iv));
    gcm.updateAAD(header.getBytes(StandardCharsets.US_ASCII));
    byte[] sealed = gcm.doFinal(text.getBytes(StandardCharsets.UTF_8));
    return header + "." + base64(rsa.doFinal(contentKey.getEncoded())) + "." + base64(iv) + "."
        + base64(Arrays.copyOf(sealed, sealed.length - 16)) + "." + base64(Arrays.copyOfRange(sealed, sealed.length - 16, sealed.length));
  }

  private static String base64(byte[] bytes) {
    return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
  }
}
