/*
 * Builds RSA public and private key objects from a modulus and an exponent through the platform
 * KeyFactory; the algorithm name passed to KeyFactory is not a literal but is produced at run time
 * by decodeString. decodeString makes two passes over the input characters, calling helper methods
 * that are loaded by reflection and cached in ReflectionCache.methodCache, with a shared
 * DecodeState carrying the seed and the current index. The static fields hold the decode key and
 * the byte table that decodeMethodName reads, so the static initializer must run before any key is
 * built. Any failure in the helpers surfaces through rethrow without being wrapped.
 */
package atd.crypto;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.decode.DecodeState;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Map;

public final class RsaKeys {
    /**
     * Byte table read by decodeMethodName; each entry is a signed step added to the previous
     * output byte.
     */
    private static byte[] methodNameBytes = null;
    private static int methodNameBase = 0;
    /**
     * Mixed with a fixed constant in decodeString to unmask each value returned by the encode
     * helper.
     */
    private static long decodeKey;
    private static int decodeCounter;
    private static int decodeCounterNext;
    private static int keyCounter;
    private static int keyCounterNext;

    static {
        // Both the byte table and the decode key are set before the class can be used, because
        // every key factory call depends on decodeString.
        initMethodNameBytes();
        decodeCounter = 0;
        decodeCounterNext = 1;
        keyCounter = 0;
        keyCounterNext = 1;
        initDecodeKey();
        TextUtils.lastIndexOf("", '0', 0, 0);
        int i = keyCounterNext + 109;
        keyCounter = i % 128;
        if (i % 2 != 0) {
            int trap = 19 / 0;
        }
    }

    private static void initMethodNameBytes() {
        methodNameBytes = new byte[]{};
        methodNameBase = 72;
    }

    public static void initDecodeKey() {
        decodeKey = -893207023301416741L;
    }

    /**
     * Builds a private key; the decoded algorithm name picks the KeyFactory and RSAPrivateKeySpec
     * carries the modulus and private exponent.
     */
    public static RSAPrivateKey createPrivateKey(BigInteger modulus, BigInteger exponent) {
        RSAPrivateKey privateKey;
        try {
            int i = TextUtils.indexOf("", '0', 0) + 2880;
            Object[] out = new Object[1];
            decodeString("", i, out);
            // KeyFactory.getInstance throws NoSuchAlgorithmException for an unknown name and
            // generatePrivate throws InvalidKeySpecException for a spec it rejects; both are
            // GeneralSecurityException and land in the catch below.
            privateKey = (RSAPrivateKey) KeyFactory.getInstance(((String) out[0]).intern()).generatePrivate(new RSAPrivateKeySpec(modulus, exponent));
        } catch (GeneralSecurityException e) {
            // Security failures are not passed on as checked exceptions; the caller sees the
            // exception built by the CRYPTO_FAILURE error code instead.
            throw atd.error.ErrorCode.CRYPTO_FAILURE.toException();
        }
        int i = keyCounter + 89;
        keyCounterNext = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return privateKey;
    }

    /**
     * Same path as createPrivateKey, but builds a public key from an RSAPublicKeySpec.
     */
    public static RSAPublicKey createPublicKey(BigInteger modulus, BigInteger exponent) {
        RSAPublicKey publicKey;
        try {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            // The seed is 2880 minus the sign of the zoom controls timeout, where the sign is
            // folded into -1, 0 or 1.
            int i = 2880 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
            Object[] out = new Object[1];
            decodeString("", i, out);
            publicKey = (RSAPublicKey) KeyFactory.getInstance(((String) out[0]).intern()).generatePublic(new RSAPublicKeySpec(modulus, exponent));
        } catch (GeneralSecurityException e) {
            throw atd.error.ErrorCode.CRYPTO_FAILURE.toException();
        }
        int i = keyCounterNext + 55;
        keyCounter = i % 128;
        if (i % 2 != 0) {
            int trap = 68 / 0;
        }
        return publicKey;
    }

    // Decodes an obfuscated string into out[0], using reflectively loaded helpers.
    private static void decodeString(String encoded, int seed, Object[] out) {
        try {
            // Keys into ReflectionCache.methodCache; each helper Method is looked up once and
            // reused on later calls.
            Integer encodeMethodKey = 962978490;
            Integer advanceMethodKey = -46730980;
            int flow = decodeCounterNext + 25;
            decodeCounter = flow % 128;
            if (flow % 2 != 0) {
                throw null;
            }
            char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            DecodeState state = new DecodeState();
            // The seed travels inside the shared state object, so the helpers read it from there
            // rather than from an argument.
            state.seed = seed;
            int length = chars.length;
            // First pass fills one long per input character; the second pass narrows them to
            // chars.
            long[] values = new long[length];
            state.index = 0;
            decodeCounterNext = (decodeCounter + 79) % 128;
            Throwable failure;
            while (true) {
                int index = state.index;
                // state.index is changed here only by the resets to zero, so each loop moves
                // forward only through the advance helper, which receives the state.
                if (index >= chars.length) {
                    // Second pass: state.index is reset so the advance helper walks the same range
                    // again while values are copied into chars.
                    char[] decoded = new char[length];
                    state.index = 0;
                    while (true) {
                        int decodedIndex = state.index;
                        if (decodedIndex >= chars.length) {
                            out[0] = new String(decoded);
                            return;
                        }
                        int innerFlow = decodeCounter + 107;
                        decodeCounterNext = innerFlow % 128;
                        if (innerFlow % 2 == 0) {
                            decoded[decodedIndex] = (char) (int) values[decodedIndex];
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Map methodCache = atd.reflect.ReflectionCache.methodCache;
                                Object method = methodCache.get(advanceMethodKey);
                                if (method == null) {
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    method = ((Class) atd.reflect.ReflectionCache.loadClass((elapsedRealtimeNanos < 0L
                                            ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 416,
                                            (char) (29016 - (byte) KeyEvent.getModifierMetaStateMask()),
                                            24 - KeyEvent.getDeadChar(0, 0))).getMethod("", Object.class, Object.class);
                                    methodCache.put(advanceMethodKey, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break;
                            }
                            throw null;
                        }
                        // Narrowing keeps only the low 16 bits of each unmasked value.
                        decoded[decodedIndex] = (char) (int) values[decodedIndex];
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Map methodCache = atd.reflect.ReflectionCache.methodCache;
                            Object method = methodCache.get(advanceMethodKey);
                            if (method == null) {
                                method = ((Class) atd.reflect.ReflectionCache.loadClass((KeyEvent.getMaxKeyCode() >> 16)
                                        + 417, (char) (29017 - Color.argb(0, 0, 0, 0)),
                                        24 - View.resolveSizeAndState(0, 0, 0)))
                                        .getMethod("", Object.class, Object.class);
                                methodCache.put(advanceMethodKey, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                    }
                    break;
                }
                decodeCounter = (decodeCounterNext + 125) % 128;
                char ch = chars[index];
                Map methodCache;
                long longValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = state;
                    args[1] = state;
                    // The encode helper receives the character code plus the state twice and must
                    // return a Long, or the cast below fails and is handled like any other
                    // failure.
                    args[0] = (int) ch;
                    methodCache = atd.reflect.ReflectionCache.methodCache;
                    Object method = methodCache.get(encodeMethodKey);
                    if (method == null) {
                        Class encoderClass = (Class) atd.reflect.ReflectionCache.loadClass((android.os.Process.myPid()
                                >> 22) + 689, (char) (16021 - TextUtils.indexOf("", '0')),
                                32 - ExpandableListView.getPackedPositionType(0L));
                        byte lengthArg = (byte) 0;
                        byte valueArg = (byte) lengthArg;
                        Object[] nameOut = new Object[1];
                        // All three arguments are zero, so the method name is built from the fixed
                        // start value and length that decodeMethodName derives.
                        decodeMethodName(lengthArg, valueArg, (byte) valueArg, nameOut);
                        method = encoderClass.getMethod((String) nameOut[0], int.class, Object.class, Object.class);
                        methodCache.put(encodeMethodKey, method);
                    }
                    // Method.invoke wraps anything the helper throws in InvocationTargetException,
                    // which is unwrapped further down.
                    longValue = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break;
                }
                // Each raw value is XORed with decodeKey XOR a fixed constant, so both parts must
                // match the values the encode helper produces.
                values[index] = longValue ^ (decodeKey ^ 0xe11577fa8bbdd5beL);
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object method = methodCache.get(advanceMethodKey);
                    if (method == null) {
                        float maxVolume = AudioTrack.getMaxVolume();
                        method = ((Class) atd.reflect.ReflectionCache.loadClass(418
                                - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 29017),
                                72 - AndroidCharacter.getMirror('0'))).getMethod("", Object.class, Object.class);
                        methodCache.put(advanceMethodKey, method);
                    }
                    ((Method) method).invoke(null, args);
                    // After a successful advance the loop rechecks state.index against the input
                    // length.
                    continue;
                } catch (Throwable thrown) {
                    failure = thrown;
                }
                break;
            }
            // Reflection failures usually carry the real error as the cause, so the cause is
            // thrown when present and the wrapper otherwise.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // Routes any Throwable, checked or not, out of a method that declares none.
            throw rethrow(undeclared);
        }
    }

    // Builds a method name from the byte table into out[0].
    private static void decodeMethodName(int lengthArg, byte valueArg, short offsetArg, Object[] out) {
        // The first output byte is valueArg times 4 plus 118, and the length is 1 minus lengthArg
        // times 4, so a length of 1 never reads the table.
        int value = valueArg * 4 + 118;
        int length = 1 - lengthArg * 4;
        byte[] table = methodNameBytes;
        int position = offsetArg * 4 + 4;
        byte[] bytes = new byte[length];
        int count;
        // With a null table the start value becomes length plus the starting position and the
        // position moves one ahead.
        if (table == null) {
            int start = position;
            count = 0;
            position++;
            value = length + start;
        } else {
            count = 0;
        }
        while (true) {
            // Each output byte is the running value; the loop writes first and only then reads the
            // next step, so the table needs length minus 1 entries from position.
            bytes[count] = (byte) value;
            if (++count == length) {
                // The String constructor with a high byte of zero maps each byte to the char with
                // the same unsigned value in 0 to 255.
                out[0] = new String(bytes, 0);
                return;
            }
            // The table is read as a sequence of deltas, so each byte of the name depends on all
            // earlier steps.
            byte delta = table[position];
            position++;
            value += delta;
        }
    }

    /**
     * The unchecked cast to T lets the compiler treat a checked Throwable as undeclared; the
     * RuntimeException return type only allows callers to write throw rethrow(...), as no value is
     * ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
