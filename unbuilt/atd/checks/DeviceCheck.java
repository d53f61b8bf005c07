/*
 * Decodes name strings at run time and uses them to reach classes, methods and fields by
 * reflection, ending with a call on a Set that receives a value read from Constants. decodeString
 * reverses a two-character grid substitution over a translated key table, and it resolves the row
 * and column helpers by reflection. It caches those helpers in ReflectionCache.methodCache under
 * fixed integer keys. decodeKeyA and decodeKeyB build the reflective names from running-difference
 * walks over keyBytes and keyBytesAlt. checkDevice runs the whole path in order: decode a class
 * name, read a static field, fetch a container, decode a method name and invoke it. The counter
 * fields are static state rewritten on every call, with no synchronization around them.
 */
package atd.checks;

import util.IntMath;

import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import atd.cipher.DecoderState;
import atd.config.Constants;
import atd.reflection.ReflectionCache;

import java.lang.reflect.Method;
import java.util.Set;

/**
 * Passes its string to BaseCheck and nothing more; all the behaviour lives in static members.
 */
public class DeviceCheck extends BaseCheck {
    /**
     * Substitution alphabet used as a grid with primaryKey columns; each entry goes through a
     * reflective translation method before decodeString uses it.
     */
    private static char[] table = null;

    /**
     * Translated by the same method as table to give the grid width used in decodeString.
     */
    private static char seed = 0;

    /**
     * counterA and counterB are stepped modulo 128 throughout decodeString, and their parity picks
     * branches such as the guard at its start.
     */
    private static int counterA = 0;
    private static int counterB = 1;

    private static int keyBase = 0;
    /**
     * Byte table walked by decodeKeyA; checkDevice also reads element 36 as a table index and
     * start offset.
     */
    private static byte[] keyBytes = null;
    private static int keyOffset = 0;

    /**
     * Byte table walked by decodeKeyB.
     */
    private static byte[] keyBytesAlt = null;

    /**
     * Play the same parity-stepping role in checkDevice that the counters play in decodeString.
     */
    private static int slotA = 0;
    private static int slotB = 1;

    static {
        // Fills keyBytesAlt and keyBase, then keyBytes and keyOffset; the decoders read these, and
        // class initialization completes before any static method here can run.
        initKeysB();
        initKeysA();
        table = new char[]{};
        seed = '\uf946';
    }

    public DeviceCheck(String s) {
        super(s);
    }

    /**
     * Writes length decoded characters of input into result[0], using key as the shift for doubled
     * pairs and an odd trailing character. Every throwable from the reflective calls is unwrapped
     * to its cause where it has one and rethrown unchecked.
     */
    private static void decodeString(byte key, String input, int length, Object[] result) {
        try {
            int childKey1;
            int childKey2;
            // With counterA at 0 the step is 115, which is odd, so execution continues past the
            // guard into decoding.
            int counterStep = counterA + 115;
            counterB = counterStep % 128;
            if (counterStep % 2 == 0) {
                throw null;
            }
            // Cache keys in ReflectionCache.methodCache: childKey1 holds the grid-position method
            // and childKey2 the character-translation method.
            childKey1 = 700818725;
            childKey2 = -1709775791;
            // A null input works only when length is 0, because then every read of chars is
            // skipped and the result is an empty string.
            char[] chars = input == null ? null : input.toCharArray();
            DecoderState state = new DecoderState();

            // Translates into a fresh array so the shared static table is never changed; a null
            // table passes through as null.
            char[] keyChars = table;
            char[] keyCopy;
            if (keyChars == null) {
                keyCopy = keyChars;
            } else {
                int keyLen = keyChars.length;
                keyCopy = new char[keyLen];
                for (int idx = 0; idx < keyLen; idx++) {
                    char keyChar = keyChars[idx];
                    try {
                        // The translation method is resolved once: the first miss looks it up by a
                        // decoded name on a class from ReflectionCache.loadClass and stores it,
                        // and later calls reuse the cached Method.
                        Method decodeMethod = (Method) ReflectionCache.methodCache.get(childKey2);
                        if (decodeMethod == null) {
                            // getTrimmedLength("") is 0, so keyXor is 2313, and PointF.length(0,
                            // 0) is 0, so keyChar1 is 0.
                            int keyXor = 2313 + TextUtils.getTrimmedLength("");
                            float pointLength = PointF.length(0.0f, 0.0f);
                            char keyChar1 = (char) (pointLength > 0.0f ? 1 : pointLength == 0.0f ? 0 : -1);
                            int key1 = 24 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                            Class<?> decodeBase = (Class<?>) ReflectionCache.loadClass(keyXor, keyChar1, key1);
                            byte keyA = 0;
                            byte keyB = keyA;
                            Object[] methodNames = new Object[1];
                            decodeKeyB(keyA, keyB, keyB, methodNames);
                            decodeMethod = decodeBase.getMethod((String) methodNames[0], Integer.TYPE);
                            ReflectionCache.methodCache.put(childKey2, decodeMethod);
                        }
                        // Invoked statically with the character code; the Character it returns
                        // becomes the translated entry.
                        Object invocationResult = decodeMethod.invoke(null, (int) keyChar);
                        keyCopy[idx] = ((Character) invocationResult).charValue();
                    } catch (Throwable th) {
                        // Method.invoke wraps the target's failure in InvocationTargetException,
                        // so the cause is rethrown in preference to the wrapper.
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                }
            }
            try {
                // Reads the same childKey2 entry; after a non-empty table loop it is already
                // cached, and only an empty or null table makes the lookup below run here first.
                Method methodKeyCache = (Method) ReflectionCache.methodCache.get(childKey2);
                if (methodKeyCache == null) {
                    int xorKey = 2313 + TextUtils.getTrimmedLength("");
                    char emptyChar = (char) TextUtils.indexOf("", "", 0);
                    int p3 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 24;
                    Class<?> cls1 = (Class<?>) ReflectionCache.loadClass(xorKey, emptyChar, p3);
                    byte a5 = 0;
                    byte b7 = a5;
                    Object[] decodedKey = new Object[1];
                    decodeKeyB(a5, b7, b7, decodedKey);
                    methodKeyCache = cls1.getMethod((String) decodedKey[0], Integer.TYPE);
                    ReflectionCache.methodCache.put(childKey2, methodKeyCache);
                }
                Object keyResult = methodKeyCache.invoke(null, (int) seed);
                // Width of the key table when it is read as a grid
                char primaryKey = ((Character) keyResult).charValue();

                char[] output = new char[length];
                int limit;
                // An odd length leaves one unpaired last character, decoded by subtracting key
                // alone; length 5, for example, decodes index 4 this way and pairs indices 0 to 3
                // with limit 4.
                if (length % 2 != 0) {
                    int lastIndex = length - 1;
                    limit = lastIndex;
                    output[lastIndex] = (char) (chars[lastIndex] - key);
                    counterB = (counterA + 45) % 128;
                } else {
                    limit = length;
                }

                // Decode the input two characters at a time, using row and column positions in the key grid
                if (limit > 1) {
                    // The grid methods receive state itself, so index and both characters are
                    // stored there before each call, and the positions come back through its
                    // fields.
                    state.index = 0;
                    while (state.index < limit) {
                        char first = chars[state.index];
                        state.firstChar = first;
                        char second = chars[state.index + 1];
                        state.secondChar = second;
                        // Equal characters bypass the grid and are shifted by key, and the parity
                        // of counterA + 1 selects a left shift of the first character instead of a
                        // subtraction.
                        if (first == second) {
                            counterB = (counterA + 1) % 128;
                            if ((counterA + 1) % 2 == 0) {
                                output[state.index] = (char) (first << key);
                                output[state.index + 1] = (char) (second - key);
                            } else {
                                output[state.index] = (char) (first - key);
                                output[state.index + 1] = (char) (second - key);
                            }
                        } else {
                            // Resolves and caches a 13-parameter method that takes state and
                            // primaryKey in repeating positions; its int result is compared with
                            // state.secondColumn below.
                            Method gridMethod = (Method) ReflectionCache.methodCache.get(childKey1);
                            if (gridMethod == null) {
                                int gridXor = 1919 - (ViewConfiguration.getEdgeSlop() >> 16);
                                char gridChar = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                                long nanos = SystemClock.elapsedRealtimeNanos();
                                Class<?> gridBase = (Class<?>) ReflectionCache.loadClass(gridXor, gridChar, 30 - (nanos < 0L ? -1 : (nanos == 0L ? 0 : 1)));
                                Class<?> valueType = Object.class;
                                Class<?> intType = Integer.TYPE;
                                Class[] parameterTypes = new Class[13];
                                byte a16 = 0;
                                byte a16B = a16;
                                Object[] decodedKey = new Object[1];
                                decodeKeyB(a16, a16B, (byte) (a16B | 0x37), decodedKey);
                                parameterTypes[0] = valueType;
                                parameterTypes[1] = valueType;
                                parameterTypes[2] = intType;
                                parameterTypes[3] = valueType;
                                parameterTypes[4] = valueType;
                                parameterTypes[5] = intType;
                                parameterTypes[6] = valueType;
                                parameterTypes[7] = valueType;
                                parameterTypes[8] = intType;
                                parameterTypes[9] = valueType;
                                parameterTypes[10] = valueType;
                                parameterTypes[11] = intType;
                                parameterTypes[12] = valueType;
                                gridMethod = gridBase.getMethod((String) decodedKey[0], parameterTypes);
                                ReflectionCache.methodCache.put(childKey1, gridMethod);
                            }
                            Object[] args = new Object[13];
                            args[0] = state;
                            args[1] = state;
                            args[2] = (int) primaryKey;
                            args[3] = state;
                            args[4] = state;
                            args[5] = (int) primaryKey;
                            args[6] = state;
                            args[7] = state;
                            args[8] = (int) primaryKey;
                            args[9] = state;
                            args[10] = state;
                            args[11] = (int) primaryKey;
                            args[12] = state;
                            // Every branch below reads state's row and column fields after this
                            // call and indexes keyCopy as row * primaryKey + column; with
                            // primaryKey 5, row 2 and column 3 give index 13.
                            int rowIndex = ((Integer) gridMethod.invoke(null, args)).intValue();

                            // On a match, a second 11-parameter method, cached under its own fixed
                            // key, supplies the first output's index, while the second output
                            // keeps the second character's row and column.
                            if (rowIndex == state.secondColumn) {
                                Method rowMethod = (Method) ReflectionCache.methodCache.get(-248084636);
                                if (rowMethod == null) {
                                    int rowXor = 1722 + android.os.Process.getGidForName("");
                                    long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                                    char rowChar = (char) (48633 + (zoomTimeout < 0L ? -1 : (zoomTimeout == 0L ? 0 : 1)));
                                    int key2 = 24 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                                    Class<?> rowBase = (Class<?>) ReflectionCache.loadClass(rowXor, rowChar, key2);
                                    Class<?> valueType = Object.class;
                                    Class<?> intType = Integer.TYPE;
                                    Class[] parameterTypes = new Class[11];
                                    byte a54 = 0;
                                    byte a54B = a54;
                                    Object[] decodedKey = new Object[1];
                                    decodeKeyB(a54, a54B, (byte) (a54B | 6), decodedKey);
                                    parameterTypes[0] = valueType;
                                    parameterTypes[1] = valueType;
                                    parameterTypes[2] = intType;
                                    parameterTypes[3] = intType;
                                    parameterTypes[4] = valueType;
                                    parameterTypes[5] = valueType;
                                    parameterTypes[6] = intType;
                                    parameterTypes[7] = intType;
                                    parameterTypes[8] = valueType;
                                    parameterTypes[9] = intType;
                                    parameterTypes[10] = valueType;
                                    rowMethod = rowBase.getMethod((String) decodedKey[0], parameterTypes);
                                    ReflectionCache.methodCache.put(-248084636, rowMethod);
                                }
                                Object[] rowArgs = new Object[11];
                                rowArgs[0] = state;
                                rowArgs[1] = state;
                                rowArgs[2] = (int) primaryKey;
                                rowArgs[3] = (int) primaryKey;
                                rowArgs[4] = state;
                                rowArgs[5] = state;
                                rowArgs[6] = (int) primaryKey;
                                rowArgs[7] = (int) primaryKey;
                                rowArgs[8] = state;
                                rowArgs[9] = (int) primaryKey;
                                rowArgs[10] = state;
                                int rowValue = ((Integer) rowMethod.invoke(null, rowArgs)).intValue();
                                int xorSum = state.secondRow * primaryKey + state.secondColumn;
                                output[state.index] = keyCopy[rowValue];
                                output[state.index + 1] = keyCopy[xorSum];
                            } else if (state.firstRow == state.secondRow) {
                                counterB = (counterA + 97) % 128;
                                state.firstColumn = IntMath.shiftIndex(state.firstColumn, primaryKey, 1, primaryKey);
                                state.secondColumn = IntMath.shiftIndex(state.secondColumn, primaryKey, 1, primaryKey);
                                output[state.index] = keyCopy[state.firstRow * primaryKey + state.firstColumn];
                                output[state.index + 1] = keyCopy[state.secondRow * primaryKey + state.secondColumn];
                            } else {
                                // Otherwise each row keeps its place and the columns are swapped:
                                // the first output takes firstRow with secondColumn, and the
                                // second takes secondRow with firstColumn.
                                int sideA = state.secondRow;
                                int sideB = state.firstColumn;
                                int factor = state.secondColumn;
                                output[state.index] = keyCopy[state.firstRow * primaryKey + factor];
                                output[state.index + 1] = keyCopy[sideA * primaryKey + sideB];
                            }
                        }
                        // Advances a whole pair; limit is even, so the loop never reaches the
                        // unpaired last character.
                        state.index += 2;
                        counterA = (counterB + 25) % 128;
                    }
                }

                // Every output character, including an unpaired last one, is XORed with the same
                // fixed mask as the final step.
                for (int idx = 0; idx < length; idx++) {
                    counterB = (counterA + 81) % 128;
                    output[idx] = (char) (output[idx] ^ '\u359a');
                }
                result[0] = new String(output);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
        } catch (Throwable th) {
            // Checked throwables leave as unchecked through sneakyThrow, so decodeString needs no
            // throws clause.
            throw sneakyThrow(th);
        }
    }

    /**
     * Reads a static field of a decoded class and fetches a container from a decoded no-argument
     * static method. It then invokes a decoded Set method on that container with the value of
     * Constants.getSDKReferenceNumber. Any failure is rethrown unchecked.
     */
    public static void checkDevice(long x, long y) {
        try {
            // slotB starts at 1, giving a step of 54, which is even, so the first call takes the
            // IntMath.readStaticField branch.
            int slotStep = slotB + 53;
            slotA = slotStep % 128;
            if (slotStep % 2 != 0) {
                // keyOffset 5 gives start index 1, and keyBytes[36] serves as both the table index
                // and the start offset for decodeKeyA.
                byte nameKey = (byte) (keyOffset - 4);
                byte tableKey = keyBytes[36];
                Object[] className = new Object[1];
                decodeKeyA(nameKey, tableKey, tableKey, className);
                Class.forName((String) className[0]).getField("getSDKReferenceNumber").get(null);
                int crash = 33 / 0;
            } else {
                byte nameKey = (byte) (keyOffset - 4);
                byte tableKey = keyBytes[36];
                Object[] className = new Object[1];
                decodeKeyA(nameKey, tableKey, tableKey, className);
                // The returned field value is not kept, so this step matters only for the lookup
                // and any exception it raises.
                IntMath.readStaticField((String) className[0], null, "getSDKReferenceNumber");
            }
            slotA = (slotB + 99) % 128;
            Object containerInstance;
            try {
                // Decodes the class name again, then decodes a method name from keyBytes[36] and
                // the value one above it. That method is called statically with no arguments to
                // get the container.
                byte nameKey = (byte) (keyOffset - 4);
                byte[] bytes = keyBytes;
                byte tableKey = bytes[36];
                Object[] className = new Object[1];
                decodeKeyA(nameKey, tableKey, tableKey, className);
                Class<?> baseClass = Class.forName((String) className[0]);
                byte keyA = bytes[36];
                byte keyB = (byte) (keyA + 1);
                Object[] decodedMethodA = new Object[1];
                decodeKeyA(keyA, keyB, keyB, decodedMethodA);
                containerInstance = baseClass.getMethod((String) decodedMethodA[0], null).invoke(null, null);
            } catch (Throwable th1) {
                Throwable cause = th1.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th1;
            }
            // The value read here is the single argument handed to the Set method below.
            Object fieldValue = Constants.class.getField("getSDKReferenceNumber").get(null);
            try {
                Object[] setArgs = {fieldValue};
                // For any process id below 2^22 the shift gives 0, so offset2 is 3.
                byte offset1 = (byte) (103 - (byte) KeyEvent.getModifierMetaStateMask());
                int offset2 = 3 - (android.os.Process.myPid() >> 22);
                Object[] decodedName = new Object[1];
                decodeString(offset1, "", offset2, decodedName);
                String methodName = ((String) decodedName[0]).intern();
                // The method is looked up on java.util.Set with one Object parameter and invoked
                // on the container; its Boolean result is not used further.
                Boolean setResult = (Boolean) Set.class.getMethod(methodName, Object.class).invoke(containerInstance, setArgs);
                return;
            } catch (Throwable th1) {
                Throwable cause = th1.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th1;
            }
        } catch (Throwable th2) {
            throw sneakyThrow(th2);
        }
    }

    /**
     * Writes into dest[0] a string of 21 + startIndex * 17 bytes. The first byte is 97 + startHigh
     * * 6, and each later byte subtracts keyBytes[alphaIndex] + 8 from the running value, with
     * alphaIndex starting at 4 + tableIndex * 37. Start index 1, as checkDevice passes, gives 38
     * bytes, stopping when bufferIdx reaches 37.
     */
    private static void decodeKeyA(byte startIndex, int tableIndex, int startHigh, Object dest[]) {
        byte[] buffer = new byte[21 + startIndex * 17];
        int bufferIdx = 0;
        int alphaIndex = 4 + tableIndex * 37;
        int offset = 97 + startHigh * 6;
        int endIndex = startIndex * 17 + 20;

        if (keyBytes == null) {
            final int modulus = 8;
            offset += -alphaIndex - modulus;
            bufferIdx = 0;
            alphaIndex++;
        }

        // Write one decoded byte per step until the end index is reached
        while (true) {
            // The byte cast keeps only the low 8 bits of the running value, so overflow wraps
            // instead of failing.
            buffer[bufferIdx] = (byte) offset;
            if (bufferIdx == endIndex) {
                break;
            }
            bufferIdx++;
            offset += -keyBytes[alphaIndex] - 8;
            alphaIndex++;
        }

        // The hibyte constructor with 0 maps each byte to the char with the same low 8 bits and a
        // zero high byte.
        dest[0] = new String(buffer, 0);
    }

    /**
     * Runs the same running-difference walk over keyBytesAlt, producing 1 + endIndex * 3 bytes.
     * The first byte is 67 + base, and each next byte subtracts keyBytesAlt[alphaIndex], with
     * alphaIndex starting at 4 + startIndex * 2. With endIndex 0, as every caller here passes, the
     * loop stops after the first byte.
     */
    private static void decodeKeyB(byte startIndex, byte endIndex, short base, Object dest[]) {
        byte[] buffer = new byte[1 + endIndex * 3];
        int alphaIndex = 4 + startIndex * 2;
        int offset = 67 + base;
        int arrayLen = endIndex * 3;
        int keyIndex = 0;

        if (keyBytesAlt == null) {
            offset = -offset + arrayLen;
            alphaIndex++;
        }

        // Write one decoded byte per step until the end index is reached
        while (true) {
            buffer[keyIndex] = (byte) offset;
            if (keyIndex == arrayLen) {
                break;
            }
            keyIndex++;
            offset = -keyBytesAlt[alphaIndex] + offset;
            alphaIndex++;
        }

        dest[0] = new String(buffer, 0);
    }

    /**
     * Runs from the static initializer after initKeysB; being public, a later call resets keyBytes
     * and keyOffset for every decoder.
     */
    public static void initKeysA() {
        keyBytes = new byte[]{};
        keyOffset = 5;
    }

    /**
     * Runs first in the static initializer; a later call resets keyBytesAlt and keyBase.
     */
    public static void initKeysB() {
        keyBytesAlt = new byte[]{};
        keyBase = 242;
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
