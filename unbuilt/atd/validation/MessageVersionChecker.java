/*
 * Validates a protocol-version parameter; the constructor pairs a decoded string with
 * ProtocolVersion.Y.name(). isValid takes its answer from isKnownVersion, which looks the value up
 * with ProtocolVersion.find. decodeVersion builds its string from packed int words with a 16-round
 * block routine. Round keys come from keyTable, each passed through a reflected int-to-int
 * transform. Each round mixes the left half through BlockCipherState.roundFunction and a reflected
 * method, then swaps halves, and two final keys whiten the block. Reflected methods are cached in
 * ClassResolver.methodCache by fixed ids. Their names come from decodeMethodName reading
 * encodedBytes, and counterA..counterD carry branch state between calls.
 */
package atd.validation;

import android.graphics.drawable.Drawable;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.cipher.BlockCipherState;
import atd.loader.ClassResolver;
import atd.protocol.ProtocolVersion;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Extends the raw ParameterValidator type, so isValid receives a plain Object and casts it itself.
 */
public final class MessageVersionChecker extends ParameterValidator {

    /**
     * Read by decodeMethodName; initEncodedBytes assigns it from the static initializer before any
     * decode runs.
     */
    private static byte[] encodedBytes = null;
    private static int keyOffset;
    /**
     * counterA and counterB steer decodeWords, while counterC and counterD steer isValid and
     * isKnownVersion; every write takes a value mod 128.
     */
    private static int counterA = 0;
    private static int counterB = 1;
    private static int counterC = 0;
    private static int counterD = 1;
    /**
     * Both key passes read this same array, so firstKeys and secondKeys have the same length and
     * the arraycopy below fits.
     */
    private static int[] keyTable = new int[]{};

    static {
        initEncodedBytes();
    }

    public static void initEncodedBytes() {
        encodedBytes = new byte[]{};
        keyOffset = 248;
    }

    public MessageVersionChecker() {
        // The second argument is the name of enum constant Y, so the expected value is fixed at
        // construction.
        super(MessageVersionChecker.decodeVersion(), ProtocolVersion.Y.name());
    }

    private static String decodeVersion() {
        int[] words = {};
        // For any fade duration below 65536 ms the shift gives 0, so length is 15.
        int length = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 15;
        Object[] result = new Object[1];
        decodeWords(words, length, result);
        return ((String) result[0]).intern();
    }

    // Block decoding with 16 rounds; the round and index steps run through reflectively resolved methods.
    private static void decodeWords(int[] words, int length, Object[] out) {
        try {
            // Cache ids for the index-advance, round and key-transform methods; a miss resolves
            // the class and method once and stores it.
            Integer advanceId = 1109131256;
            Integer roundId = 929629307;
            Integer keyTransformId = 2050190164;
            BlockCipherState state = new BlockCipherState();
            // Holds the four 16-bit halves of one 64-bit block, first as input and then as output.
            char[] block = new char[4];
            // Two chars per input word; the final String is cut to length, so any extra chars are
            // dropped.
            char[] chars = new char[words.length * 2];
            int[] firstKeys = keyTable;
            // Each key is replaced by the reflected transform's result; only the length of this
            // pass is used, as count.
            if (firstKeys != null) {
                int count = firstKeys.length;
                int[] transformed = new int[count];
                for (int index = 0; index < count; index++) {
                    counterB = (counterA + 65) % 128;
                    int key = firstKeys[index];
                    int value;
                    try {
                        Object[] args = {key};
                        Map methodCache = ClassResolver.methodCache;
                        Object method = methodCache.get(keyTransformId);
                        if (method == null) {
                            Class resolved = (Class) ClassResolver.resolveClass(1862
                                    - ExpandableListView.getPackedPositionType(0L),
                                    (char) (ViewConfiguration.getJumpTapTimeout() >> 16),
                                    ExpandableListView.getPackedPositionType(0L) + 21);
                            byte b = (byte) 0;
                            byte b1 = b;
                            Object[] name = new Object[1];
                            decodeMethodName(b, b1, (byte) (b1 - 1), name);
                            method = resolved.getMethod((String) name[0], int.class);
                            methodCache.put(keyTransformId, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (final Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    transformed[index] = value;
                }
                // After this, firstKeys refers to the transformed copy, so keyTable itself is
                // never modified.
                firstKeys = transformed;
            }
            int count = firstKeys.length;
            int[] keys = new int[count];
            // The second pass repeats the same transform, and its output is copied into keys,
            // which is the array the rounds read.
            int[] secondKeys = keyTable;
            if (secondKeys != null) {
                int secondCount = secondKeys.length;
                int[] transformed = new int[secondCount];
                for (int index = 0; index < secondCount; index++) {
                    int key = secondKeys[index];
                    int value;
                    try {
                        Object[] args = {key};
                        Map methodCache = ClassResolver.methodCache;
                        Object method = methodCache.get(keyTransformId);
                        if (method == null) {
                            Class resolved = (Class) ClassResolver.resolveClass(1862
                                    - TextUtils.getOffsetBefore("", 0), (char) Drawable.resolveOpacity(0, 0),
                                    TextUtils.getOffsetBefore("", 0) + 21);
                            byte b = (byte) 0;
                            byte b1 = b;
                            Object[] name = new Object[1];
                            decodeMethodName(b, b1, (byte) (b1 - 1), name);
                            method = resolved.getMethod((String) name[0], int.class);
                            methodCache.put(keyTransformId, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (final Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    transformed[index] = value;
                }
                secondKeys = transformed;
            }
            System.arraycopy(secondKeys, 0, keys, 0, count);
            state.index = 0;
            counterB = (counterA + 103) % 128;
            // Each block consumes words[index] and words[index + 1], so words needs an even
            // length; the reflected advance call at the end moves state.index.
            while (state.index < words.length) {
                int index = state.index;
                int word = words[index];
                // Splitting and rejoining keeps the word's bits: word 0x00010002 gives c1 = 1 and
                // c2 = 2, so left becomes 0x00010002 again.
                char c1 = block[0] = (char) (word >> 16);
                char c2 = block[1] = (char) word;
                char c3 = block[2] = (char) (words[index + 1] >> 16);
                index++;
                char c4 = block[3] = (char) words[index];
                state.left = (c1 << 16) + c2;
                state.right = (c3 << 16) + c4;
                // Paired with the matching call after the rounds, so every block starts from the
                // same key order.
                BlockCipherState.reverseKeys(keys);
                int round = 0;
                while (round < 16) {
                    // counterB does not change inside the round loop, so the branch taken is the
                    // same for every round of a block.
                    int counter = counterB + 19;
                    counterA = counter % 128;
                    if (counter % 2 != 0) {
                        // The left half is XORed with this round's key before it enters
                        // roundFunction, and the updated left is left in state for the reflected
                        // call.
                        int mixed = BlockCipherState.roundFunction(state.left ^= keys[round]);
                        int value;
                        try {
                            Object[] args = {state, mixed, state, state};
                            Map methodCache = ClassResolver.methodCache;
                            Object method = methodCache.get(roundId);
                            if (method == null) {
                                int offset = TextUtils.getOffsetAfter("", 0) + 1299;
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                Class resolved = (Class) ClassResolver.resolveClass(offset,
                                        (char) ((packedPositionForGroup < 0L ? -1
                                        : packedPositionForGroup == 0L ? 0 : 1) + 49321),
                                        32 - TextUtils.lastIndexOf("", '0', 0));
                                byte b = (byte) 0;
                                byte b1 = (byte) (b + 3);
                                Object[] name = new Object[1];
                                decodeMethodName(b, b1, (byte) (b1 - 4), name);
                                // The lookup signature (Object, int, Object, Object) matches args
                                // {state, mixed, state, state}, and the Integer result becomes the
                                // new right half.
                                method = resolved.getMethod((String) name[0], Object.class, int.class, Object.class,
                                        Object.class);
                                methodCache.put(roundId, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (final Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // Feistel swap: the old right becomes the new left, and the mixed value
                        // becomes the new right.
                        state.left = state.right;
                        state.right = value;
                        round += 71;
                        continue;
                    }
                    int mixed = BlockCipherState.roundFunction(state.left ^= keys[round]);
                    int value;
                    try {
                        Object[] args = {state, mixed, state, state};
                        Map methodCache = ClassResolver.methodCache;
                        Object method = methodCache.get(roundId);
                        if (method == null) {
                            int offset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1299;
                            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Class resolved = (Class) ClassResolver.resolveClass(offset,
                                    (char) ((convertQuartSecToDecDegrees > 0.0 ? 1
                                    : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 49321),
                                    33 - (ViewConfiguration.getLongPressTimeout() >> 16));
                            byte b = (byte) 0;
                            byte b1 = (byte) (b + 3);
                            Object[] name = new Object[1];
                            decodeMethodName(b, b1, (byte) (b1 - 4), name);
                            method = resolved.getMethod((String) name[0], Object.class, int.class, Object.class,
                                    Object.class);
                            methodCache.put(roundId, method);
                        }
                        value = (Integer) ((Method) method).invoke(null, args);
                    } catch (final Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    state.left = state.right;
                    state.right = value;
                    round++;
                }
                // Swaps the halves back to undo the swap from the last round, then whitens with
                // keys[16] and keys[17], so keys needs at least 18 entries.
                int oldLeft = state.left;
                int newLeft = state.left = state.right;
                state.right = oldLeft;
                int right = oldLeft ^ keys[16];
                state.right = right;
                int left = newLeft ^ keys[17];
                state.left = left;
                // The unsigned shift >>> keeps sign bits out of the high chars, so each char holds
                // exactly 16 bits.
                block[0] = (char) (left >>> 16);
                block[1] = (char) left;
                block[2] = (char) (right >>> 16);
                block[3] = (char) right;
                BlockCipherState.reverseKeys(keys);
                int position = state.index;
                // With two chars per word, the block that starts at word position i fills chars 2i
                // through 2i + 3.
                chars[position * 2] = block[0];
                chars[position * 2 + 1] = block[1];
                chars[position * 2 + 2] = block[2];
                chars[position * 2 + 3] = block[3];
                try {
                    // Both slots receive the same state, and the invoked method moves state.index
                    // to the next block.
                    Object[] args = {state, state};
                    Map methodCache = ClassResolver.methodCache;
                    Object method = methodCache.get(advanceId);
                    if (method == null) {
                        Class resolved = (Class) ClassResolver.resolveClass(2061
                                - (ViewConfiguration.getWindowTouchSlop() >> 8),
                                (char) TextUtils.getTrimmedLength(""),
                                17 - (ViewConfiguration.getEdgeSlop() >> 16));
                        byte b = (byte) 0;
                        byte b1 = (byte) (b + 2);
                        Object[] name = new Object[1];
                        decodeMethodName(b, b1, (byte) (b1 - 3), name);
                        method = resolved.getMethod((String) name[0], Object.class, Object.class);
                        methodCache.put(advanceId, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (final Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Keeps only the first length chars; with 8 words the array holds 16 chars and length
            // 15 drops the last one.
            out[0] = new String(chars, 0, length);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The value is cast to String, so a non-String argument raises ClassCastException before any
     * lookup.
     */
    @Override
    public final boolean isValid(final Object value) {
        // counterC + 95 becomes counterD, and its parity picks the path taken after the lookup.
        int counter = counterC + 95;
        counterD = counter % 128;
        int parity = counter % 2;
        boolean isKnownVersion = isKnownVersion((String) value);
        if (parity == 0) {
            int i = 49 / 0;
        }
        // Updates counterC from the new counterD, so successive calls step through different
        // parities.
        int next = counterD + 49;
        counterC = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return isKnownVersion;
    }

    /**
     * ProtocolVersion.find returns null when no version matches, which is what turns into false.
     */
    private static boolean isKnownVersion(final String protocolVersion) {
        // Shares counterC and counterD with isValid, so the two methods advance the same state
        // when they run.
        int counter = counterD + 37;
        counterC = counter % 128;
        int parity = counter % 2;
        ProtocolVersion version = ProtocolVersion.find(protocolVersion);
        if (parity != 0) {
            int i = 59 / 0;
            if (version != null) {
                return true;
            }
        } else if (version != null) {
            return true;
        }
        int next = counterD + 5;
        counterC = next % 128;
        if (next % 2 != 0) {
            int i = 62 / 0;
        }
        return false;
    }

    /**
     * Writes b * 3 + 1 bytes: the first is b1 + 117, each later one adds source[sourceIndex], and
     * sourceIndex starts at b2 + 4 and moves up before each write. Every caller passes b = 0, so
     * one byte is written and source is never indexed.
     */
    private static void decodeMethodName(byte b, byte b1, byte b2, Object[] out) {
        int sourceIndex = b2 + 4;
        int value = b1 + 117;
        byte[] source = encodedBytes;
        int lastIndex = b * 3;
        byte[] bytes = new byte[lastIndex + 1];
        int position = 0;
        // With a null source, the starting index is added to the first value in place of the array
        // contents.
        if (source == null) {
            value += sourceIndex;
        }
        while (true) {
            sourceIndex++;
            bytes[position] = (byte) value;
            if (position == lastIndex) {
                // The hibyte form maps each byte to a char in 0..255.
                out[0] = new String(bytes, 0);
                return;
            }
            value += source[sourceIndex];
            position++;
        }
    }

    /**
     * Same erased-generic rethrow as in decodeWords: T is inferred unchecked, so the original
     * Throwable propagates unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
