/*
 * Masks text with a random key of equal length and packs the key and masked bytes into one string,
 * and unpacks such a string back into the text. encode turns the text into bytes in the codec's
 * charset and XORs them with SecureRandom bytes. It encodes the key and the masked bytes
 * separately, joins them around a separator and encodes the joined string once more; decode undoes
 * these steps, splitting on the same separator. The separator comes from decryptString, which
 * transforms each character through helper methods found by reflection and cached in
 * ClassResolver.methodCache. The static initializer sets the table and the key before any other
 * method here runs.
 */
package atd.aw;

import atd.cipher.CipherState;
import atd.runtime.ClassResolver;
import util.IntMath;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Map;

public final class ChallengeResultCancelled
{
    /**
     * Difference table read by decodeLiteral: each entry is added to the previous byte value to
     * give the next one.
     */
    private static byte[] encodedTable = null;
    private static int tableKey = 0;
    /**
     * Passed with every character to the per-character helper in decryptString; initKey sets it.
     */
    private static int cipherKey;
    /**
     * These four counters are kept modulo 128 and rewritten as methods run; of them only
     * cycleIndex changes a result, through its parity in randomBytes.
     */
    private static int roundIndex;
    private static int roundStep;
    private static int cycleIndex;
    private static int cycleStep;
    
    static {
        initEncodedTable();
        final int zero = 0;
        ChallengeResultCancelled.roundIndex = zero;
        ChallengeResultCancelled.roundStep = (zero + 1);
        ChallengeResultCancelled.cycleIndex = zero;
        ChallengeResultCancelled.cycleStep = 1;
        initKey();
        android.os.Process.getElapsedCpuTime();
        Gravity.getAbsoluteGravity(0, 0);
        Color.rgb(0, 0, 0);
        ChallengeResultCancelled.cycleIndex = (ChallengeResultCancelled.cycleStep + 1) % 128;
    }
    
    /**
     * Sets the key handed to the per-character helper; a repeat call stores the same value again.
     */
    public static void initKey() {
        ChallengeResultCancelled.cipherKey = 1029305045;
    }
    
    // Decodes an obfuscated literal through reflectively resolved helpers and stores the text in out[0].
    private static void decryptString(final int shift, final boolean reverse, final int length, final String s, final int rotation, final Object[] out) {
        try {
            final Integer charKeyId = 139968170;
            final Integer stepKeyId = -1388326022;
            // A null s works only with length 0, because the loop then ends before reading source;
            // a length above s.length() makes the read throw.
            final char[] source = s != null ? s.toCharArray() : null;
            final CipherState state = new CipherState();
            char[] result = new char[length];
            state.index = 0;
            Throwable failure;
            decode:
            while (true) {
                // state.index is the loop counter, but the loop never increments it; it relies on
                // the step helper invoked after each character to advance it.
                final int index = state.index;
                if (index >= length) {
                    // Rotates left by rotation places, moving the first rotation characters to the
                    // end, so length 5 and rotation 2 turn abcde into cdeab; a rotation above
                    // length makes arraycopy throw.
                    if (rotation > 0) {
                        state.rotation = rotation;
                        final char[] copy = new char[length];
                        System.arraycopy(result, 0, copy, 0, length);
                        final int firstRotation = state.rotation;
                        System.arraycopy(copy, 0, result, length - firstRotation, firstRotation);
                        final int secondRotation = state.rotation;
                        System.arraycopy(copy, secondRotation, result, 0, length - secondRotation);
                    }
                    if (reverse) {
                        final int step = ChallengeResultCancelled.roundIndex + 3;
                        ChallengeResultCancelled.roundStep = step % 128;
                        final char[] reversed;
                        if (step % 2 == 0) {
                            reversed = new char[length];
                        }
                        else {
                            reversed = new char[length];
                        }
                        // Reversal restarts state.index at zero and, like the main loop, relies on
                        // the step helper to advance it.
                        state.index = 0;
                        while (true) {
                            final int position = state.index;
                            if (position >= length) {
                                result = reversed;
                                break;
                            }
                            reversed[position] = result[length - position - 1];
                            try {
                                final Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                final Map methodCache = ClassResolver.methodCache;
                                // Method objects are cached under fixed Integer keys, so class
                                // resolution and the reflective lookup are skipped once the key is
                                // present.
                                Object method = methodCache.get(stepKeyId);
                                if (method == null) {
                                    final int classId = 1721 - Color.red(0);
                                    final char classKey = (char) (Color.rgb(0, 0, 0) + 16825850);
                                    final float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    final Class helperClass = (Class) ClassResolver.resolveClass(classId, classKey,
                                            (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 24);
                                    final byte zero = (byte) 0;
                                    final byte same = zero;
                                    final Object[] name = new Object[1];
                                    decodeLiteral(zero, same, same, name);
                                    method = helperClass.getMethod((String) name[0], Object.class, Object.class);
                                    methodCache.put(stepKeyId, method);
                                }
                                ((Method) method).invoke(null, args);
                            }
                            catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                        }
                    }
                    final String text = new String(result);
                    ChallengeResultCancelled.roundIndex = (ChallengeResultCancelled.roundStep + 11) % 128;
                    out[0] = text;
                    return;
                }
                // Each character is first offset by shift, with char arithmetic wrapping modulo
                // 65536, while the raw source char is kept in state.current; the helper's result
                // for that value and cipherKey then replaces it.
                final char c = result[index] = (char) (shift + (state.current = source[index]));
                final int key = ChallengeResultCancelled.cipherKey;
                Map methodCache;
                char transformed;
                try {
                    final Object[] args = new Object[2];
                    args[1] = key;
                    args[0] = (int) c;
                    methodCache = ClassResolver.methodCache;
                    Object method = methodCache.get(charKeyId);
                    if (method == null) {
                        final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        final Class helperClass = (Class) ClassResolver.resolveClass(1187
                                - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                (char) View.combineMeasuredStates(0, 0), 46 - TextUtils.indexOf("", "", 0, 0));
                        final byte zero = (byte) 0;
                        final byte one = (byte) (zero + 1);
                        final Object[] name = new Object[1];
                        decodeLiteral(zero, one, (byte) (one - 1), name);
                        final String methodName = (String) name[0];
                        final Class[] parameterTypes = new Class[2];
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        method = helperClass.getMethod(methodName, parameterTypes);
                        methodCache.put(charKeyId, method);
                    }
                    // The helper must return a Character; any other type fails the cast and ends
                    // decoding through the failure path.
                    transformed = (Character) ((Method) method).invoke(null, args);
                }
                catch (Throwable e) {
                    failure = e;
                    break;
                }
                result[index] = transformed;
                try {
                    final Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object method = methodCache.get(stepKeyId);
                    if (method == null) {
                        final long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        final Class helperClass = (Class) ClassResolver.resolveClass(1722
                                - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 48634),
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 24);
                        final byte zero = (byte) 0;
                        final byte same = zero;
                        final Object[] name = new Object[1];
                        decodeLiteral(zero, same, same, name);
                        method = helperClass.getMethod((String) name[0], Object.class, Object.class);
                        methodCache.put(stepKeyId, method);
                    }
                    ((Method) method).invoke(null, args);
                    // continue moves to the next character; each failed helper call instead leaves
                    // the loop with failure set.
                    continue;
                }
                catch (Throwable e) {
                    failure = e;
                }
                break;
            }
            // Reflection wraps a helper's own exception in InvocationTargetException, so the cause
            // is thrown when present, and otherwise the caught throwable itself.
            final Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        }
        catch (Throwable thrown) {
            // rethrow lets checked exceptions leave this method without a throws clause.
            throw rethrow(thrown);
        }
    }
    
    /**
     * XORs each byte with the key byte at the same index modulo the key length, so a shorter key
     * repeats; the result has the array's length, and an empty key with a non-empty array throws
     * ArithmeticException.
     */
    private static byte[] xorBytes(final byte[] array, final byte[] key) {
        final byte[] result = new byte[array.length];
        int i = 0;
        while (i < array.length) {
            result[i] = (byte)(array[i] ^ key[i % key.length]);
            ++i;
            ChallengeResultCancelled.cycleStep = (ChallengeResultCancelled.cycleIndex + 67) % 128;
        }
        ChallengeResultCancelled.cycleIndex = (ChallengeResultCancelled.cycleStep + 71) % 128;
        return result;
    }
    
    // Masks the text with a random key and packs the encoded key and data into one string.
    public static String encode(final String s) {
        final TextCodec codec = (TextCodec)TextCodec.getInstance(new Object[0], 76032564, -76032563, (int)System.currentTimeMillis());
        final byte[] bytes = s.getBytes(codec.charset());
        // One random byte per text byte, so the XOR uses each key byte exactly once.
        final byte[] key = randomBytes(bytes.length);
        final byte[] masked = xorBytes(bytes, key);
        final String encodedKey = codec.encodeBytes(key);
        final String encodedData = codec.encodeBytes(masked);
        // The builder starts with the encoded key; the separator and the encoded masked data
        // follow, and the whole join is encoded once more.
        final StringBuilder builder = IntMath.builderOf(encodedKey);
        final long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // shift, length and rotation come from platform calls, so the separator is whatever
        // decryptString builds from their results.
        final int shift = 253 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        final int length = 1 - TextUtils.getOffsetBefore("", 0);
        final int rotation = -android.os.Process.getGidForName("");
        final Object[] array = new Object[1];
        decryptString(shift, false, length, "", rotation, array);
        // intern returns the pooled copy of the separator and leaves its text unchanged.
        final String result = codec.encodeText(builder.append(((String) array[0]).intern()).append(encodedData).toString());
        ChallengeResultCancelled.cycleStep = (ChallengeResultCancelled.cycleIndex + 37) % 128;
        return result;
    }
    
    // Reverses encode: splits the decoded string into key and data and unmasks the data.
    public static String decode(final String s) {
        final TextCodec codec = (TextCodec)TextCodec.getInstance(new Object[0], 76032564, -76032563, (int)System.currentTimeMillis());
        final Charset charset = codec.charset();
        // The outer layer comes off first, giving back key, separator and data as one string.
        final String decoded = codec.decodeText(s);
        final int shift = ImageFormat.getBitsPerPixel(0) + 253;
        final long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        final int length = globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1;
        final int rotation = 1 - TextUtils.getOffsetBefore("", 0);
        final Object[] array = new Object[1];
        decryptString(shift, false, length, "", rotation, array);
        // String.split treats the separator as a regular expression and drops trailing empty
        // parts; fewer than two parts makes the index access below throw
        // ArrayIndexOutOfBoundsException.
        final String[] split = decoded.split(((String) array[0]).intern());
        final String keyText = codec.decodeText(split[0]);
        final String dataText = codec.decodeText(split[1]);
        // XOR undoes itself, so applying the key again restores the text bytes; the result takes
        // the key's length, which encode made equal to the data's.
        final byte[] plain = xorBytes(keyText.getBytes(charset), dataText.getBytes(charset));
        final String result = new String(plain, charset);
        ChallengeResultCancelled.cycleIndex = (ChallengeResultCancelled.cycleStep + 29) % 128;
        return result;
    }
    
    private static byte[] randomBytes(final int n) {
        final byte[] array = new byte[n];
        new SecureRandom().nextBytes(array);
        int i = 0;
        while (i < n) {
            // The loop never changes cycleIndex, so its parity picks one branch for the whole
            // call.
            final int step = ChallengeResultCancelled.cycleIndex + 87;
            ChallengeResultCancelled.cycleStep = step % 128;
            if (step % 2 == 0) {
                // Even branch: subtracts 110 from the absolute value and then skips 35 bytes,
                // which keep their drawn values; a byte of 20 becomes -90.
                array[i] = (byte)(Math.abs(array[i]) - 110);
                i += 36;
            }
            else {
                // Odd branch: maps every byte into 0 to 126, so -5 becomes 5, and -128, whose
                // absolute value is 128 as an int, becomes 1.
                array[i] = (byte)(Math.abs(array[i]) % 127);
                ++i;
            }
        }
        return array;
    }

    /**
     * Builds 1 - 2*sizeIndex bytes: the first value is seed*2 + 66, and each later byte adds the
     * next table entry from index 4 - 2*offsetIndex onward, stopping when position reaches
     * -2*sizeIndex.
     */
    private static void decodeLiteral(final short sizeIndex, final int seed, final short offsetIndex, final Object[] out) {
        final byte[] table = ChallengeResultCancelled.encodedTable;
        final int doubledSize = sizeIndex * 2;
        int offset = 4 - offsetIndex * 2;
        int value = seed * 2 + 66;
        final byte[] bytes = new byte[1 - doubledSize];
        final int last = 0 - doubledSize;
        int position;
        // Without a table, the first value comes from offset and last instead of seed, and offset
        // moves past one entry.
        if (table == null) {
            position = 0;
            value = offset + last;
            offset++;
        }
        else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte)value;
            if (position == last) {
                // The String(byte[], int) constructor with a high byte of 0 turns each byte into
                // the char whose code is byte & 0xFF.
                out[0] = new String(bytes, 0);
                return;
            }
            position++;
            value += table[offset];
            offset++;
        }
    }
    
    /**
     * Replaces the table read by decodeLiteral and sets tableKey; the static initializer calls it
     * first.
     */
    public static void initEncodedTable() {
        ChallengeResultCancelled.encodedTable = new byte[] {};
        ChallengeResultCancelled.tableKey = 250;
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, is thrown unchanged; the method
     * never returns, and its RuntimeException return type only lets callers write throw
     * rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
    {
        throw (T) throwable;
    }
}
