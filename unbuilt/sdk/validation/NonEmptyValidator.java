/*
 * Validates that a value is a non-empty string, and gives the superclass a name that is decoded
 * from cipher data each time an instance is built. The constructor calls decryptName, which sets
 * up the input and calls decrypt. decrypt first runs every entry of keyTable through a static
 * method found by reflection, then decodes the data in 64-bit blocks with a 16-round Feistel loop,
 * writing four chars per block. The round mix and the index step are also reflective methods, and
 * each Method is cached in ClassResolver.methodCache so it is resolved only once. decodeName
 * builds the method names from the delta bytes in stringBytes, so initTables must fill that table
 * first.
 */
package sdk.validation;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import sdk.cipher.CipherState;
import sdk.reflect.ClassResolver;

import java.lang.reflect.Method;
import java.util.Map;

public final class NonEmptyValidator extends Validator {
    /**
     * Table of byte deltas that decodeName reads; it stays null until initTables runs.
     */
    private static byte[] stringBytes = null;
    private static int stringSeed = 0;
    /**
     * The parity of these counters picks branches in decrypt; each update keeps them in the range
     * 0 to 127.
     */
    private static int decryptCounterA;
    private static int decryptCounterB;
    /**
     * These counters are updated only in hasText and isValid, and they never change what either
     * method returns.
     */
    private static int counterA;
    private static int counterB;
    private static int[] keyTable;

    static {
        // This runs before the counters are set, so stringBytes is filled before any constructor
        // can reach decodeName through decrypt.
        initTables();
        decryptCounterA = 0;
        decryptCounterB = 1;
        counterA = 0;
        counterB = 1;
        keyTable = new int[]{};
    }

    public NonEmptyValidator(String value) {
        // The name is decoded again for every instance; interning it makes equal names share one
        // String.
        super(decryptName(), value);
    }

    private static String decryptName() {
        int[] data = {};
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // The length is 22 plus the sign of fraction, as -1, 0 or 1. A fraction of 0 gives 22. It
        // is the number of decoded chars kept as the name.
        int length = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 22;
        // This one-element array is an out parameter that decrypt fills with the decoded String.
        Object[] result = new Object[1];
        decrypt(data, length, result);
        return ((String) result[0]).intern();
    }

    /**
     * Each int in data packs two 16-bit chars, and each pair of ints makes one 64-bit block, so
     * the output buffer holds twice as many chars as data has ints.
     */
    private static void decrypt(int[] data, int length, Object[] result) {
        try {
            // These boxed ints are keys into the shared method cache, one key for each
            // reflectively resolved method.
            Integer advanceKey = 1109131256;
            Integer roundKey = 929629307;
            Integer transformKey = 2050190164;
            CipherState state = new CipherState();
            char[] block = new char[4];
            char[] chars = new char[data.length * 2];
            int[] keys = keyTable;
            Class<Integer> intType = int.class;
            Throwable error;
            // Any failure inside this labelled block stores the throwable in error and breaks out
            // to the unwrapping code after the block.
            decoding: {
                // Each key of the schedule is transformed through a reflectively resolved method
                if (keys != null) {
                    // On a cache miss, the code loads a class through ClassResolver.loadClass,
                    // decodes the method name, looks up a static method that takes an int, and
                    // caches it. Later keys reuse that cached Method.
                    int keyCount = keys.length;
                    int[] transformed = new int[keyCount];
                    for (int k = 0; k < keyCount; k++) {
                        int key = keys[k];
                        int value;
                        try {
                            Object[] args = {key};
                            Map cache = ClassResolver.methodCache;
                            Object method = cache.get(transformKey);
                            if (method == null) {
                                Class target = (Class) ClassResolver.loadClass(View.resolveSize(0,
                                        0) + 1862, (char) TextUtils.indexOf("", ""),
                                        21 - TextUtils.getOffsetBefore("", 0));
                                byte zero = (byte) 0;
                                byte zeroCopy = (byte) zero;
                                Object[] name = new Object[1];
                                decodeName(zero, zeroCopy, (byte) zeroCopy, name);
                                method = target.getMethod((String) name[0], intType);
                                cache.put(transformKey, method);
                            }
                            // A null receiver works because the method is static; the Integer
                            // result is unboxed.
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decoding;
                        }
                        transformed[k] = value;
                    }
                    // From here on only the length of keys is used, as the size of the round key
                    // schedule.
                    keys = transformed;
                }
                int keyCount = keys.length;
                int[] roundKeys = new int[keyCount];
                // The second pass reads keyTable again rather than the transformed keys, and its
                // output becomes the round keys.
                int[] source = keyTable;
                if (source != null) {
                    int sourceCount = source.length;
                    int[] transformed = new int[sourceCount];
                    int k = 0;
                    while (k < sourceCount) {
                        // The parity of this counter step picks one of two branches. Both resolve
                        // the same method under transformKey and differ only in how the loader
                        // arguments are computed.
                        int step = decryptCounterB + 45;
                        decryptCounterA = step % 128;
                        if (step % 2 != 0) {
                            int key = source[k];
                            int value;
                            try {
                                Object[] args = {key};
                                Map cache = ClassResolver.methodCache;
                                Object method = cache.get(transformKey);
                                if (method == null) {
                                    int classId = 1862 - Color.alpha(0);
                                    long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                                    Class target = (Class) ClassResolver.loadClass(classId,
                                            (char) (packedPosition < 0L ? -1
                                            : packedPosition == 0L ? 0 : 1),
                                            (android.os.Process.myPid() >> 22) + 21);
                                    byte zero = (byte) 0;
                                    byte zeroCopy = (byte) zero;
                                    Object[] name = new Object[1];
                                    decodeName(zero, zeroCopy, (byte) zeroCopy, name);
                                    method = target.getMethod((String) name[0], intType);
                                    cache.put(transformKey, method);
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break decoding;
                            }
                            transformed[k] = value;
                            k /= 0;
                        } else {
                            // This is the branch that moves to the next key.
                            int key = source[k];
                            int value;
                            try {
                                Object[] args = {key};
                                Map cache = ClassResolver.methodCache;
                                Object method = cache.get(transformKey);
                                if (method == null) {
                                    Class target = (Class) ClassResolver.loadClass(1862
                                            - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                            (char) TextUtils.indexOf("", "", 0, 0),
                                            69 - AndroidCharacter.getMirror('0'));
                                    byte zero = (byte) 0;
                                    byte zeroCopy = (byte) zero;
                                    Object[] name = new Object[1];
                                    decodeName(zero, zeroCopy, (byte) zeroCopy, name);
                                    method = target.getMethod((String) name[0], intType);
                                    cache.put(transformKey, method);
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break decoding;
                            }
                            transformed[k] = value;
                            k++;
                        }
                    }
                    source = transformed;
                }
                // Both arrays come from keyTable, so they have the same length and the copy stays
                // in bounds.
                System.arraycopy(source, 0, roundKeys, 0, keyCount);
                // state.index is the block cursor shared with the reflective step method, which
                // moves it forward between blocks.
                state.index = 0;
                blocks: while (true) {
                    int position = state.index;
                    // The loop runs until the cursor passes the end of data, then control falls
                    // through to build the String.
                    if (position < data.length) {
                        int word = data[position];
                        // A block reads data[position] and data[position + 1], so data must hold
                        // an even number of ints. For example, the word 0x00410042 splits into
                        // chars 0x0041 and 0x0042.
                        char c1 = block[0] = (char) (word >> 16);
                        char c2 = block[1] = (char) word;
                        char c3 = block[2] = (char) (data[position + 1] >> 16);
                        position++;
                        char c4 = block[3] = (char) data[position];
                        state.left = (c1 << 16) + c2;
                        state.right = (c3 << 16) + c4;
                        // This call comes before the rounds of each block and is paired with a
                        // second call after them.
                        CipherState.reverseKeys(roundKeys);
                        decryptCounterB = (decryptCounterA + 17) % 128;
                        // Feistel rounds over the current block
                        for (int round = 0; round < 16; round++) {
                            // Each round XORs the left half with roundKeys[round] and passes it
                            // through roundFunction. The reflective method then combines that
                            // value with the state. Its result becomes the new right half, and the
                            // old right half moves to the left.
                            int mixed = CipherState.roundFunction(state.left ^= roundKeys[round]);
                            int value;
                            try {
                                Object[] args = new Object[4];
                                args[3] = state;
                                args[2] = state;
                                args[1] = mixed;
                                args[0] = state;
                                Map cache = ClassResolver.methodCache;
                                Object method = cache.get(roundKey);
                                if (method == null) {
                                    Class target = (Class) ClassResolver.loadClass(View.combineMeasuredStates(0,
                                            0) + 1299, (char) (49320 - TextUtils.lastIndexOf("", '0')),
                                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 33);
                                    byte zero = (byte) 0;
                                    byte zeroCopy = (byte) zero;
                                    Object[] name = new Object[1];
                                    decodeName(zero, zeroCopy, (byte) (zeroCopy + 3), name);
                                    method = target.getMethod((String) name[0], Object.class, intType, Object.class,
                                            Object.class);
                                    cache.put(roundKey, method);
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break blocks;
                            }
                            state.left = state.right;
                            state.right = value;
                        }
                        // These steps undo the last half swap, then whiten the halves with
                        // roundKeys[16] and roundKeys[17]. The schedule must therefore hold at
                        // least 18 entries.
                        int oldLeft = state.left;
                        int newLeft = state.left = state.right;
                        state.right = oldLeft;
                        int right = oldLeft ^ roundKeys[16];
                        state.right = right;
                        int left = newLeft ^ roundKeys[17];
                        state.left = left;
                        // The unsigned shift keeps the sign bit from spreading into the high char.
                        block[0] = (char) (left >>> 16);
                        block[1] = (char) left;
                        block[2] = (char) (right >>> 16);
                        block[3] = (char) right;
                        CipherState.reverseKeys(roundKeys);
                        // Output goes to index * 2 because each block uses two input ints and
                        // gives four chars. For example, the block at index 2 fills chars 4 to 7,
                        // so the cursor must advance by two for each block.
                        int outIndex = state.index;
                        chars[outIndex * 2] = block[0];
                        chars[outIndex * 2 + 1] = block[1];
                        chars[outIndex * 2 + 2] = block[2];
                        chars[outIndex * 2 + 3] = block[3];
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Map cache = ClassResolver.methodCache;
                            Object method = cache.get(advanceKey);
                            if (method == null) {
                                Class target = (Class) ClassResolver.loadClass(2060
                                        - TextUtils.lastIndexOf("", '0', 0, 0),
                                        (char) (AndroidCharacter.getMirror('0') - 48),
                                        TextUtils.indexOf("", '0', 0, 0) + 18);
                                byte zero = (byte) 0;
                                byte zeroCopy = (byte) zero;
                                Object[] name = new Object[1];
                                decodeName(zero, zeroCopy, (byte) (zeroCopy + 2), name);
                                method = target.getMethod((String) name[0], Object.class, Object.class);
                                cache.put(advanceKey, method);
                            }
                            ((Method) method).invoke(null, args);
                            // The step call succeeded, so the loop goes on to the next block.
                            continue;
                        } catch (Throwable thrown) {
                            error = thrown;
                            break;
                        }
                    }
                    // Only the first length chars are kept, so length must not exceed the buffer
                    // size; any chars past it are dropped.
                    String text = new String(chars, 0, length);
                    int step = decryptCounterB + 77;
                    decryptCounterA = step % 128;
                    if (step % 2 != 0) {
                        throw null;
                    }
                    result[0] = text;
                    return;
                }
            }
            // Reflection wraps the target's exception in an InvocationTargetException, so the
            // cause is rethrown when there is one.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            // rethrow lets checked throwables leave this method even though it declares none.
            throw rethrow(undeclared);
        }
    }

    /**
     * TextUtils.isEmpty treats null as empty, so both null and "" return false.
     */
    private static boolean hasText(String value) {
        counterB = (counterA + 77) % 128;
        if (!TextUtils.isEmpty(value)) {
            counterB = ((counterA = (counterB + 21) % 128) + 117) % 128;
            return true;
        }
        return false;
    }

    @Override
    public final boolean isValid(Object value) {
        counterA = (counterB + 87) % 128;
        // The cast lets null through, which then gives false; a value that is not a String throws
        // ClassCastException.
        boolean valid = hasText((String) value);
        counterB = (counterA + 123) % 128;
        return valid;
    }

    /**
     * The output has half * 2 + 1 bytes. The first byte is start + 117, and each later byte adds
     * the next delta from the table, starting at offset * 2 + 4. For example, with half 0 the size
     * is 1, so one byte is written and the table is never read. The String(byte[], int)
     * constructor with a high byte of 0 maps each byte to a char in the range 0 to 255.
     */
    private static void decodeName(int offset, byte half, short start, Object[] result) {
        int index = offset * 2 + 4;
        int value = start + 117;
        byte[] table = stringBytes;
        int size = half * 2 + 1;
        byte[] out = new byte[size];
        int position;
        // With no table, the first value is taken from index plus size instead of start + 117, and
        // the read position moves one entry further along.
        if (table == null) {
            int previous = index;
            index++;
            value = previous + size;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            out[position] = (byte) value;
            // The size check comes before the table read, so the last byte needs no delta.
            if (next == size) {
                result[0] = new String(out, 0);
                return;
            }
            byte delta = table[index];
            index++;
            value += delta;
            position = next;
        }
    }

    public static void initTables() {
        // The static initializer calls this before any constructor can run decodeName.
        stringBytes = new byte[]{};
        stringSeed = 215;
    }

    /**
     * Generic erasure makes the cast unchecked, so any Throwable is thrown as it is. The
     * RuntimeException return type lets callers write throw rethrow(...) so the compiler sees the
     * path ends.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
