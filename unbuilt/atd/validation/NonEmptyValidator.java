/*
 * Checks that a value is a non-empty String and passes a name, decoded at construction, to the
 * Validator superclass. isValid casts its argument to String and returns true only when
 * TextUtils.isEmpty reports false. The name comes from decode, which builds a string from the
 * static char table in several steps, some done by methods looked up reflectively and cached in
 * DynamicLoader.methodCache. decodeBytes builds those method names from nameBytes.
 */
package atd.validation;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import atd.dynamic.DynamicLoader;
import atd.text.CharCursor;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Validator that accepts only non-empty strings.
 */
public abstract class NonEmptyValidator extends Validator {
    /**
     * Declared initializers run before the static block, so initTables replaces these values.
     */
    private static byte[] nameBytes = null;
    private static int nameSeed = 0;
    private static int decodeLow;
    private static int decodeHigh;
    /**
     * Only the static block assigns flowSeed, so it stays 1; hasText and isValid overwrite
     * flowState with values derived from it.
     */
    private static int flowState;
    private static int flowSeed;
    /**
     * decode reads this through a local copy, so its optional mapping step replaces only the copy,
     * never this field.
     */
    private static char[] charTable;

    static {
        // Runs first so nameBytes and nameSeed are set before any decode made during construction.
        initTables();
        decodeLow = 0;
        decodeHigh = 1;
        flowState = 0;
        flowSeed = 1;
        charTable = new char[]{};
    }

    public NonEmptyValidator(String messageVersion) {
        // The name is decoded on every construction, before the superclass constructor runs.
        super(decodedName(), messageVersion);
    }

    // Decodes the name handed to the superclass.
    private static String decodedName() {
        int[] params = {};
        Object[] result = new Object[1];
        decode("", params, true, result);
        // decode reports its string through result[0] instead of a return value; intern returns
        // the shared canonical instance of that text.
        return ((String) result[0]).intern();
    }

    // Decodes a string from the character table using the mask, rotation, reversal and shift in params.
    private static void decode(String mask, int[] params, boolean reverse, Object[] out) {
        try {
            // A null mask leaves maskBytes null, which skips the whole mask step. A non-null mask
            // is read as ISO-8859-1, so each char becomes one byte.
            Object maskData = mask;
            // Each key names one reflective method in DynamicLoader.methodCache, so the class load
            // and lookup happen only on a cache miss and later calls reuse the stored Method.
            Integer advanceKey = -399400818;
            Integer plainKey = -502074319;
            Integer markedKey = 10570995;
            Integer tableKey = -1708792688;
            if (mask != null) {
                decodeHigh = (decodeLow + 51) % 128;
                maskData = mask.getBytes("ISO-8859-1");
            }
            byte[] maskBytes = (byte[]) maskData;
            CharCursor cursor = new CharCursor();
            int i = 0;
            // params holds offset, length, shift and rotation in that order, and length sizes
            // every working array below.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = charTable;
            Class<Integer> intType = int.class;
            Throwable failure;
            // Any reflective failure breaks out of this labelled block with failure set. That
            // skips the output write and reaches the rethrow code after the block.
            decoding: {
                // When a table is present, each char is first mapped through the cached one-int
                // method, and the mapped chars replace the local table, so the slice below is
                // taken from them.
                if (table != null) {
                    int branch = decodeHigh + 79;
                    decodeLow = branch % 128;
                    char[] mapped;
                    int tableLength;
                    if (branch % 2 != 0) {
                        tableLength = table.length;
                        mapped = new char[tableLength];
                    } else {
                        tableLength = table.length;
                        mapped = new char[tableLength];
                    }
                    for (; i < tableLength; i++) {
                        char source = table[i];
                        char charValue;
                        try {
                            Object[] callArgs = {(int) source};
                            Map cache = DynamicLoader.methodCache;
                            Object method = cache.get(tableKey);
                            if (method == null) {
                                Class loaded = (Class) DynamicLoader.loadClass(Color.red(0)
                                        + 2313, (char) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                        (ViewConfiguration.getDoubleTapTimeout() >> 16) + 24);
                                byte zero = (byte) 0;
                                byte start = (byte) zero;
                                Object[] name = new Object[1];
                                decodeBytes(zero, start, (byte) (start + 2), name);
                                method = loaded.getMethod((String) name[0], intType);
                                cache.put(tableKey, method);
                            }
                            // Method.invoke wraps an exception from the called method in
                            // InvocationTargetException, which the code after the block unwraps
                            // with getCause.
                            charValue = (Character) ((Method) method).invoke(null, callArgs);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decoding;
                        }
                        mapped[i] = charValue;
                    }
                    table = mapped;
                }
                char[] chars = new char[length];
                // Copies the slice [offset, offset + length). If that range falls outside the
                // table, arraycopy throws IndexOutOfBoundsException, which is not caught as a
                // failure and leaves through the outer catch unchanged.
                System.arraycopy(table, offset, chars, 0, length);
                if (maskBytes != null) {
                    char[] decoded = new char[length];
                    cursor.index = 0;
                    decodeLow = (decodeHigh + 123) % 128;
                    // previous starts as the zero char, so the first position is combined with 0.
                    char previous = '\0';
                    // Nothing in this loop increments cursor.index itself; progress depends on the
                    // reflective advance call, which receives the cursor as both arguments.
                    while (true) {
                        int index = cursor.index;
                        if (index >= length) {
                            chars = decoded;
                            break;
                        }
                        // A mask byte of 1 selects the marked-key method and any other value the
                        // plain-key one. Both take the current char and the previously decoded
                        // char, so each output depends on the one before it.
                        if (maskBytes[index] == 1) {
                            decodeLow = (decodeHigh + 89) % 128;
                            char current = chars[index];
                            char charValue;
                            try {
                                Object[] callArgs = new Object[2];
                                callArgs[1] = (int) previous;
                                callArgs[0] = (int) current;
                                Map cache = DynamicLoader.methodCache;
                                Object method = cache.get(markedKey);
                                if (method == null) {
                                    int classId = TextUtils.indexOf("", '0', 0) + 559;
                                    char classKey = (char) (Color.red(0) + 5486);
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    Class loaded = (Class) DynamicLoader.loadClass(classId, classKey,
                                            (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 22);
                                    byte zero = (byte) 0;
                                    byte start = (byte) zero;
                                    Object[] name = new Object[1];
                                    decodeBytes(zero, start, (byte) (start + 3), name);
                                    method = loaded.getMethod((String) name[0], intType, intType);
                                    cache.put(markedKey, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, callArgs);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decoding;
                            }
                            decoded[index] = charValue;
                        } else {
                            char current = chars[index];
                            char charValue;
                            try {
                                Object[] callArgs = new Object[2];
                                callArgs[1] = (int) previous;
                                callArgs[0] = (int) current;
                                Map cache = DynamicLoader.methodCache;
                                Object method = cache.get(plainKey);
                                if (method == null) {
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    method = ((Class) DynamicLoader.loadClass((globalActionKeyTimeout
                                            < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 200,
                                            (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                            23 - ImageFormat.getBitsPerPixel(0))).getMethod("", intType, intType);
                                    cache.put(plainKey, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, callArgs);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decoding;
                            }
                            decoded[index] = charValue;
                        }
                        // Read before the advance call, so previous is the char just written at
                        // the current index.
                        previous = decoded[cursor.index];
                        try {
                            Object[] callArgs = new Object[2];
                            callArgs[1] = cursor;
                            callArgs[0] = cursor;
                            Map cache = DynamicLoader.methodCache;
                            Object method = cache.get(advanceKey);
                            if (method == null) {
                                Class loaded = (Class) DynamicLoader.loadClass(854
                                        - (ViewConfiguration.getPressedStateDuration() >> 16),
                                        (char) View.MeasureSpec.makeMeasureSpec(0, 0),
                                        (ViewConfiguration.getScrollDefaultDelay() >> 16) + 24);
                                byte zero = (byte) 0;
                                byte start = (byte) zero;
                                Object[] name = new Object[1];
                                decodeBytes(zero, start, (byte) start, name);
                                method = loaded.getMethod((String) name[0], Object.class, Object.class);
                                cache.put(advanceKey, method);
                            }
                            ((Method) method).invoke(null, callArgs);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decoding;
                        }
                    }
                }
                // Rotates left by rotation: for length 5 and rotation 2, abcde becomes cdeab. A
                // rotation above length makes split negative, and arraycopy then throws.
                if (rotation > 0) {
                    decodeLow = (decodeHigh + 65) % 128;
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                // Writes into a fresh array so no source char is overwritten mid-loop; for
                // example, cdeab becomes baedc.
                if (reverse) {
                    char[] reversed = new char[length];
                    // The index lives in cursor, so this loop, the shift loop and the reflective
                    // advance step all share one counter object.
                    cursor.index = 0;
                    decodeHigh = (decodeLow + 57) % 128;
                    while (true) {
                        int index = cursor.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        cursor.index = index;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    cursor.index = 0;
                    while (true) {
                        int index = cursor.index;
                        if (index >= length) {
                            break;
                        }
                        // Subtracts params[2], the same value as shift, from each char; with shift
                        // 3, a char of code 70 becomes 67.
                        chars[index] -= params[2];
                        index++;
                        cursor.index = index;
                    }
                }
                out[0] = new String(chars);
                return;
            }
            // getCause unwraps InvocationTargetException so the caller sees the exception thrown
            // inside the invoked method; when there is no cause, the failure itself is thrown.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable error) {
            // Routes every Throwable through rethrow so checked exceptions leave decode without a
            // throws clause.
            throw rethrow(error);
        }
    }

    private static boolean hasText(String value) {
        // With flowSeed at 1, next is 4, which is even, so the emptiness check below decides the
        // result.
        int next = flowSeed + 3;
        flowState = next % 128;
        if (next % 2 != 0) {
            TextUtils.isEmpty(value);
            throw null;
        }
        // TextUtils.isEmpty is true for null and for length 0, so any string of at least one char
        // passes, including one holding only whitespace.
        if (!TextUtils.isEmpty(value)) {
            flowState = (flowSeed + 73) % 128;
            return true;
        }
        return false;
    }

    @Override
    public final boolean isValid(Object value) {
        flowState = (flowSeed + 105) % 128;
        // The cast throws ClassCastException for a non-String argument, while null passes the cast
        // and is then rejected by hasText.
        boolean valid = hasText((String) value);
        // With flowSeed at 1, next is 22, which is even, so valid is returned.
        int next = flowSeed + 21;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return valid;
    }

    // Builds a reflective method name from the name byte table.
    private static void decodeBytes(byte count, short start, int seed, Object[] out) {
        // result holds count * 2 + 1 bytes. The first byte is 104 - 2 * seed (seed 5 gives 94),
        // and each later byte subtracts the next nameBytes entry from the one before. A count of 0
        // yields a single byte and reads nothing from source.
        int value = 104 - seed * 2;
        byte[] source = nameBytes;
        int last = count * 2;
        int position = start * 2 + 4;
        byte[] result = new byte[last + 1];
        int i;
        // When nameBytes is null, the first byte becomes last - value instead, and reading starts
        // one entry later.
        if (source == null) {
            value = -value + last;
            position++;
            i = 0;
        } else {
            i = 0;
        }
        while (true) {
            result[i] = (byte) value;
            if (i == last) {
                // The hibyte constructor with 0 maps each byte to the char whose code is that
                // byte's unsigned value, 0 to 255.
                out[0] = new String(result, 0);
                return;
            }
            i++;
            value = -source[position] + value;
            position++;
        }
    }

    /**
     * Public, so calling it again resets nameBytes and nameSeed to these values.
     */
    public static void initTables() {
        nameBytes = new byte[]{};
        nameSeed = 125;
    }

    /**
     * The cast to the erased T does no runtime check, so the original Throwable is thrown
     * unchanged, checked or not.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
