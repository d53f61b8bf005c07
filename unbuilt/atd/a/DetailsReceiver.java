/*
 * Turns each challenge status callback into a ChallengeResult for the handler given to the
 * constructor. Completed comes from the event's transaction status, Error from a message plus the
 * event's additional details, and Timeout or Cancelled from a message plus device data built for
 * the matching reason. Those messages come from decrypt, which runs a 16-round transform over
 * character pairs whose round function and cursor-advance step are static Methods found by
 * reflection and cached in the shared getMessageVersion.timedout map. cancelled reaches the static
 * onCancelled by packing the instance into an array. Static counters stateA to stateD change on
 * every path, are shared by all instances without synchronisation, and never enter the results.
 */
package atd.a;

import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.adyen.threeds2.ChallengeResult;
import com.adyen.threeds2.ChallengeStatusHandler;
import com.adyen.threeds2.ChallengeStatusReceiver;
import com.adyen.threeds2.CompletionEvent;
import com.adyen.threeds2.ProtocolErrorEvent;
import com.adyen.threeds2.RuntimeErrorEvent;

import java.lang.reflect.Method;
import java.util.Map;

final class DetailsReceiver implements ChallengeStatusReceiver {
    /**
     * Receives one onCompletion call from whichever status callback runs.
     */
    private ChallengeStatusHandler handler;
    private static int keySeed = 0;
    private static byte[] keyBytes = null;
    static {
        initKeys();
    }
    /**
     * Also run by the static initialiser, so keyBytes and keySeed are set before any decrypt call;
     * calling it again restores the same values.
     */
    public static void initKeys() {
        keyBytes = new byte[]{};
        keySeed = 95;
    }

    private getAdditionalDetails details;

    // Counters mixed on every call; stateC and stateD guard the parity checks below.
    private static int stateA = 0, stateB = 1, stateC = 0, stateD = 1;
    // Key words for the string cipher in decrypt().
    private static char charA = 0xaab6, charB = 0xfc2b, charC = 0xe571, charD = 0x14de;

    public DetailsReceiver(getAdditionalDetails details, ChallengeStatusHandler handler) {
        this.details = details;
        this.handler = handler;
    }

    // Entry point for the cancellation path; only the array argument is used.
    public static Object dispatchCancelled(Object[] objArr, int i, int i1, int i2) {
        return onCancelled(objArr);
    }

    @Override
    public final void cancelled() {
        // Passes this inside the Object array because onCancelled is static and reads the handler
        // from objArr[0].
        dispatchCancelled(new Object[]{this}, 509779046, -509779046, System.identityHashCode(this));
    }

    @Override
    public final void completed(CompletionEvent e) {
        // Completed carries only the transaction status, so this path needs no message from
        // decrypt.
        this.handler.onCompletion(new ChallengeResult.Completed(e.getTransactionStatus()));
        // stateC and stateD only feed each other and the parity checks, so these updates never
        // change what the handler receives.
        stateD = (stateC + 57) % 128;
    }

    @Override
    public final void protocolError(ProtocolErrorEvent e) {
        ChallengeStatusHandler handler = this.handler;
        // The shift yields 0 for any scroll delay below 65536 ms, so length is 1 in that case.
        int length = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1;
        Object[] out = new Object[1];
        decrypt("", length, out);
        // intern() makes equal messages share one String instance; the additional details are
        // passed straight from the event.
        handler.onCompletion(new ChallengeResult.Error(((String) out[0]).intern(), e.getAdditionalDetails()));
        int counter = stateD + 99;
        stateC = counter % 128;
        if (counter % 2 != 0) {
            Object obj = null;
            obj.hashCode();
        }
    }

    @Override
    public final void runtimeError(RuntimeErrorEvent e) {
        ChallengeStatusHandler handler = this.handler;
        // resolveOpacity returns its first argument when both arguments are equal, so this gives 1
        // - 0 = 1.
        int length = 1 - Drawable.resolveOpacity(0, 0);
        Object[] out = new Object[1];
        decrypt("", length, out);
        handler.onCompletion(new ChallengeResult.Error(((String) out[0]).intern(), e.getAdditionalDetails()));
        stateC = (stateD + 67) % 128;
    }

    @Override
    public final void timedout() {
        ChallengeStatusHandler handler = this.handler;
        // A fade duration below 65536 ms shifts to 0, giving length 1.
        int length = 1 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] out = new Object[1];
        decrypt("", length, out);
        // The device data is built for the TIMEOUT reason with a fresh
        // AuthenticationRequestParameters and two null arguments.
        handler.onCompletion(new ChallengeResult.Timeout(((String) out[0]).intern(),
                atd.am.getSDKReferenceNumber.getDeviceData(atd.am.ChallengeResultCancelled.TIMEOUT, null,
                        new atd.ao.AuthenticationRequestParameters(), null)));
        stateD = (stateC + 73) % 128;
    }

    private static Object onCancelled(Object[] objArr) {
        // objArr[0] must be a DetailsReceiver, or the cast throws ClassCastException.
        ChallengeStatusHandler handler = ((DetailsReceiver) objArr[0]).handler;
        int length = 1 - Drawable.resolveOpacity(0, 0);
        Object[] out = new Object[1];
        decrypt("", length, out);
        // Same shape as the timeout result, but the device data is built for the USER_CANCEL
        // reason.
        handler.onCompletion(new ChallengeResult.Cancelled(((String) out[0]).intern(),
                atd.am.getSDKReferenceNumber.getDeviceData(atd.am.ChallengeResultCancelled.USER_CANCEL, null,
                        new atd.ao.AuthenticationRequestParameters(), null)));
        int counter = stateC + 29;
        stateD = counter % 128;
        if (counter % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
        // The result is always null; dispatchCancelled returns it unchanged.
        return null;
    }

    // Decrypts an obfuscated string two chars at a time with a 16-round cipher whose
    // round function is resolved reflectively and cached.
    private static void decrypt(String str, int length, Object[] out) {
        try {
            // stateA and stateB only feed each other, so these updates never affect the characters
            // produced.
            int counter = stateA;
            stateB = (counter + 91) % 128;
            Object source;
            if (str != null) {
                counter += 75;
                stateB = counter % 128;
                source = str.toCharArray();
            } else {
                source = str;
            }
            char[] chars = (char[]) source;
            // cursor.getSDKReferenceNumber is the shared read and write index for chars and
            // result; nothing in this loop increments it directly.
            atd.az.ChallengeStatusHandler cursor = new atd.az.ChallengeStatusHandler();
            char[] result = new char[chars.length];
            cursor.getSDKReferenceNumber = 0;
            // Each step reads chars[position] and chars[position + 1] as the left and right
            // halves, so the input length must be even.
            char[] block = new char[2];
            while (true) {
                int position = cursor.getSDKReferenceNumber;
                if (position >= chars.length) {
                    break;
                }
                block[0] = chars[position];
                block[1] = chars[position + 1];
                // sum is an int that drops by 40503 after each round, e.g. 58224 becomes 17721
                // after the first round and -22782 after the second.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    stateA = (stateB + 101) % 128;
                    char right = block[1];
                    char left = block[0];
                    // Addition binds tighter than ^, so this is (left + sum) XOR ((left << 4) +
                    // the low 16 bits of the masked key word).
                    int mixed = left + sum ^ (left << 4) + (char) (int) (charC ^ 0xd80357e90bdc0e84L);
                    int shifted = left >>> 5;
                    char key = charD;
                    Map map;
                    char charValue;
                    try {
                        // The round function is called as f(right, mixed, shifted, key) with all
                        // four boxed as Integer to match its four int parameters.
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = shifted;
                        args[1] = mixed;
                        args[0] = (int) right;
                        map = getMessageVersion.timedout;
                        // Both half-rounds share this cache key, so only the first use against a
                        // fresh cache performs the class and method lookup.
                        Object method = map.get(59536824);
                        if (method == null) {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            // With a positive scroll friction classId is 1746 - 1 = 1745.
                            int classId = 1746 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                            char classKey = (char) (TextUtils.indexOf("", '0', 0) + 16683);
                            float minVolume = AudioTrack.getMinVolume();
                            Class cls = (Class) getMessageVersion.getSDKTransactionID(classId, classKey,
                                    (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 29);
                            Object[] nameOut = new Object[1];
                            decodeName((byte) 0, (byte) 0, (byte) 0, nameOut);
                            method = cls.getMethod((String) nameOut[0], Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE);
                            map.put(59536824, method);
                        }
                        // The null receiver requires the looked-up method to be static; its
                        // Character result is unboxed into the new right half.
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable th) {
                        // Reflection wraps the round function's exceptions, so its own cause is
                        // rethrown when present.
                        Throwable cause = th.getCause();
                        if (cause == null) {
                            throw th;
                        }
                        throw cause;
                    }
                    // The new right half feeds the second half-round straight away, so these two
                    // updates must stay in this order.
                    block[1] = charValue;
                    char left2 = block[0];
                    // Parsed as (masked key + (charValue << 4)) XOR (charValue + sum).
                    int mixed2 = (char) (int) (charA ^ 0xd80357e90bdc0e84L) + (charValue << 4) ^ charValue + sum;
                    int shifted2 = charValue >>> 5;
                    char key2 = charB;
                    char charValue2;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key2;
                        args[2] = shifted2;
                        args[1] = mixed2;
                        args[0] = (int) left2;
                        Object method = map.get(59536824);
                        if (method == null) {
                            Class cls = (Class) getMessageVersion.getSDKTransactionID(TextUtils.getTrimmedLength("") + 1745,
                                    (char) (16682 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                                    (ViewConfiguration.getFadingEdgeLength() >> 16) + 29);
                            Object[] nameOut = new Object[1];
                            decodeName((byte) 0, (byte) 0, (byte) 0, nameOut);
                            method = cls.getMethod((String) nameOut[0], Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE);
                            map.put(59536824, method);
                        }
                        charValue2 = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable th2) {
                        Throwable cause2 = th2.getCause();
                        if (cause2 == null) {
                            throw th2;
                        }
                        throw cause2;
                    }
                    block[0] = charValue2;
                    // sum changes only after both halves are updated, so both half-rounds of one
                    // round use the same value.
                    sum -= 40503;
                }
                int target = cursor.getSDKReferenceNumber;
                // The finished pair is written back at the index it was read from, so result keeps
                // the input's length and layout.
                result[target] = block[0];
                result[target + 1] = block[1];
                try {
                    Object[] args = new Object[2];
                    args[1] = cursor;
                    args[0] = cursor;
                    Map map2 = getMessageVersion.timedout;
                    Object method = map2.get(1312076635);
                    if (method == null) {
                        int classId = 1596 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class cls = (Class) getMessageVersion.getSDKTransactionID(classId,
                                (char) (27823 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)),
                                26 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                        // Only the low bit of keySeed is used; with keySeed at 95 it gives seed 1
                        // and offset 0, so decodeName gets length 0.
                        byte seed = (byte) (keySeed & 1);
                        byte offset = (byte) (seed - 1);
                        Object[] nameOut = new Object[1];
                        decodeName(seed, offset, (byte) offset, nameOut);
                        method = cls.getMethod((String) nameOut[0], Object.class, Object.class);
                        map2.put(1312076635, method);
                    }
                    // The loop only ends once this call has moved the cursor past the input.
                    ((Method) method).invoke(null, args);
                } catch (Throwable th3) {
                    Throwable cause3 = th3.getCause();
                    if (cause3 == null) {
                        throw th3;
                    }
                    throw cause3;
                }
            }
            // Only the first length characters become the output, so length must not exceed the
            // input length.
            out[0] = new String(result, 0, length);
        } catch (Throwable undeclared) {
            // Checked exceptions from reflection leave this method unwrapped through the generic
            // rethrow.
            throw rethrow(undeclared);
        }
    }

    // Rebuilds a reflective member name from keyBytes.
    private static void decodeName(int seed, byte offset, byte length, Object[] out) {
        byte[] source = keyBytes;
        // value starts at seed * 4 + 112 and is written first; each later byte subtracts
        // source[index] from the previous value, with index starting at offset * 3 + 4.
        int value = seed * 4 + 112;
        int scaled = length * 3;
        int index = offset * 3 + 4;
        // The name holds 1 - 3 * length bytes, so length must be 0 or negative: length -1 gives 4
        // bytes and three reads of source, while length 0 writes only the start value.
        byte[] name = new byte[1 - scaled];
        int last = 0 - scaled;
        int position;
        // Without a key table the start value becomes last - index, computed before index moves
        // on.
        if (source == null) {
            value = last + -index;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            name[position] = (byte) value;
            if (position == last) {
                // The hibyte form of the String constructor puts 0 in each char's top byte, so
                // every byte maps to the char with that low 8-bit value.
                out[0] = new String(name, 0);
                return;
            }
            position++;
            value += -source[index];
            index++;
        }
    }

    /**
     * Same unchecked rethrow as in ChallengeResultError, kept private to this class.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
