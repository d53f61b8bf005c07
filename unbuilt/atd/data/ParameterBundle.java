/*
 * Holds two nested JSON objects parsed into JsonParams and one transaction id string, all read
 * from a JSONObject passed to the constructor. The constructor gets each JSON key from
 * decodeString. decodeString maps character pairs through a grid built from cipherAlphabet, using
 * grid width and cell lookups from methods that DynamicLoader loads and that are cached in its
 * methodCache. decodeMethodName supplies those method names from methodNameData. Static fields
 * hold the grid, the name data and the counters that decodeString, clear and the getters update as
 * they run.
 */
package atd.data;

import util.IntMath;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.cipher.CipherState;
import atd.loader.DynamicLoader;
import atd.params.JsonParams;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParameterBundle {
    /**
     * Filled from the first decoded key's nested object. clear empties it and sets it to null.
     */
    private JsonParams appIdParams;
    /**
     * Filled from the second decoded key's nested object. clear empties it and sets it to null.
     */
    private JsonParams refNumberParams;
    private String transactionId;
    /**
     * Name data read by decodeMethodName. initData sets it before any decoding can run.
     */
    private static byte[] methodNameData = null;
    private static int methodNameSeed = 0;
    /**
     * decodeStep and decodeRound are written only inside decodeString, each from the other, and
     * never feed into the decoded string.
     */
    private static int decodeStep;
    private static int decodeRound;
    /**
     * branchCounter and branchSeed are rewritten by clear and both getters, each from the other,
     * modulo 128.
     */
    private static int branchCounter;
    private static int branchSeed;
    /**
     * The grid of characters, read in row-major order so that cell (row, column) is at row * width
     * + column.
     */
    private static char[] cipherAlphabet;
    /**
     * Passed through a loaded method to get the grid width used in every index calculation.
     */
    private static char cipherWidth;

    static {
        // Runs first so methodNameData is set before the other static fields are assigned.
        initData();
        decodeStep = 0;
        decodeRound = 1;
        branchCounter = 0;
        branchSeed = 1;
        cipherAlphabet = new char[]{};
        cipherWidth = '\uf941';
    }

    public ParameterBundle(JSONObject json) throws JSONException {
        // Color.rgb(0, 0, 0) returns opaque black, 0xFF000000, which is -16777216, so the length
        // works out to -16777202 + 16777216 = 14.
        int length = -16777202 - Color.rgb(0, 0, 0);
        // MeasureSpec.getSize(0) is 0, so the offset is 105.
        byte offset = (byte) (105 - View.MeasureSpec.getSize(0));
        Object[] out = new Object[1];
        decodeString(length, "", offset, out);
        // Interning only shares the key string. The lookup throws JSONException if the key is
        // missing or its value is not an object.
        this.appIdParams = JsonParams.fromJson(json.getJSONObject(((String) out[0]).intern()));
        // A packed position of 0 has type 0, so this length is also 14.
        int length1 = 14 - ExpandableListView.getPackedPositionType(0L);
        // The double-tap timeout shifted right by 16 is 0 for any timeout below 65536 ms, which
        // gives an offset of 35.
        byte offset1 = (byte) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 35);
        Object[] out1 = new Object[1];
        decodeString(length1, "", offset1, out1);
        this.refNumberParams = JsonParams.fromJson(json.getJSONObject(((String) out1[0]).intern()));
        int length2 = 6 - (ViewConfiguration.getTapTimeout() >> 16);
        // ImageFormat.getBitsPerPixel returns -1 for format 0, so the offset is 89 + 1 = 90.
        byte offset2 = (byte) (89 - ImageFormat.getBitsPerPixel(0));
        Object[] out2 = new Object[1];
        decodeString(length2, "", offset2, out2);
        // getString throws JSONException if the key is absent, so a bundle is never built without
        // all three values.
        this.transactionId = json.getString(((String) out2[0]).intern());
    }

    // Decodes an obfuscated string through the character table and stores it in out[0].
    private static void decodeString(int length, String encoded, byte offset, Object[] out) {
        try {
            // This one cache key is shared by the alphabet loop and the width lookup, so whichever
            // resolves the method first stores it for both.
            Integer cacheKey = -1709775791;
            char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            CipherState state = new CipherState();
            char[] alphabet = cipherAlphabet;
            Class<Integer> intType = int.class;
            Throwable failure;
            decode: {
                // Each grid character is mapped through the loaded one-int method. The mapped grid
                // replaces alphabet for this call only, and the static field is left unchanged.
                if (alphabet != null) {
                    int alphabetLength = alphabet.length;
                    char[] decodedAlphabet = new char[alphabetLength];
                    for (int index = 0; index < alphabetLength; index++) {
                        decodeRound = (decodeStep + 115) % 128;
                        char encodedChar = alphabet[index];
                        char decodedChar;
                        try {
                            Object[] args = {(int) encodedChar};
                            Map cache = DynamicLoader.methodCache;
                            Object method = cache.get(cacheKey);
                            // On a cache miss, the class is loaded with arguments derived from
                            // platform values, the method is found by its decoded name with one
                            // int parameter, and then it is cached. Every later call skips the
                            // lookup.
                            if (method == null) {
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                // The timeout's sign gives -1, 0 or 1, so the first argument is
                                // 2313, 2314 or 2315. myTid() >> 22 is 0 for any thread id below
                                // 4194304.
                                Class loadedClass = (Class) DynamicLoader.loadClass(2314
                                        - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                        (char) (android.os.Process.myTid() >> 22),
                                        View.MeasureSpec.makeMeasureSpec(0, 0) + 24);
                                byte zero = (byte) 0;
                                Object[] nameOut = new Object[1];
                                decodeMethodName((byte) 55, zero, (byte) (zero - 1), nameOut);
                                method = loadedClass.getMethod((String) nameOut[0], intType);
                                cache.put(cacheKey, method);
                            }
                            decodedChar = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        decodedAlphabet[index] = decodedChar;
                    }
                    alphabet = decodedAlphabet;
                }
                // The width comes from the same cached method as the grid characters, applied to
                // cipherWidth.
                char widthChar = cipherWidth;
                char width;
                try {
                    Object[] args = {(int) widthChar};
                    Map cache = DynamicLoader.methodCache;
                    Object method = cache.get(cacheKey);
                    if (method == null) {
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        long uptimeMillis = SystemClock.uptimeMillis();
                        Class loadedClass = (Class) DynamicLoader.loadClass(2314
                                - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                                24 - (android.os.Process.myTid() >> 22));
                        byte zero = (byte) 0;
                        Object[] nameOut = new Object[1];
                        decodeMethodName((byte) 55, zero, (byte) (zero - 1), nameOut);
                        method = loadedClass.getMethod((String) nameOut[0], intType);
                        cache.put(cacheKey, method);
                    }
                    width = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decode;
                }
                char[] result = new char[length];
                int pairLimit;
                // With an odd length, the last character has no partner, so it is shifted by
                // offset alone. For example, length 7 decodes index 6 this way and pairs 0-1, 2-3
                // and 4-5.
                if (length % 2 != 0) {
                    pairLimit = length - 1;
                    result[pairLimit] = (char) (input[pairLimit] - offset);
                } else {
                    pairLimit = length;
                }
                if (pairLimit > 1) {
                    state.index = 0;
                    while (true) {
                        int index = state.index;
                        if (index >= pairLimit) {
                            break;
                        }
                        decodeStep = (decodeRound + 111) % 128;
                        char first = input[index];
                        state.firstChar = first;
                        char second = input[index + 1];
                        state.secondChar = second;
                        // Two equal characters cannot be placed as a pair in the grid, so each one
                        // is shifted by offset instead.
                        if (first == second) {
                            result[index] = (char) (first - offset);
                            index++;
                            result[index] = (char) (second - offset);
                        } else {
                            Map cache;
                            int column;
                            try {
                                // The loaded method takes the shared state and width in this fixed
                                // argument order. It returns a column, and it also fills the row
                                // and column fields of state that the branches below read.
                                Object[] args = new Object[13];
                                args[12] = state;
                                args[11] = (int) width;
                                args[10] = state;
                                args[9] = state;
                                args[8] = (int) width;
                                args[7] = state;
                                args[6] = state;
                                args[5] = (int) width;
                                args[4] = state;
                                args[3] = state;
                                args[2] = (int) width;
                                args[1] = state;
                                args[0] = state;
                                cache = DynamicLoader.methodCache;
                                Object method = cache.get(700818725);
                                if (method == null) {
                                    Class loadedClass = (Class) DynamicLoader.loadClass(1919
                                            - (android.os.Process.myTid() >> 22),
                                            (char) (ViewConfiguration.getEdgeSlop() >> 16),
                                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 29);
                                    byte zero = (byte) 0;
                                    byte zeroCopy = (byte) zero;
                                    Object[] nameOut = new Object[1];
                                    decodeMethodName(zero, zeroCopy, (byte) (zeroCopy - 1), nameOut);
                                    String methodName = (String) nameOut[0];
                                    Class[] parameterTypes = new Class[13];
                                    parameterTypes[0] = Object.class;
                                    parameterTypes[1] = Object.class;
                                    Class<Integer> primitiveInt = int.class;
                                    parameterTypes[2] = primitiveInt;
                                    parameterTypes[3] = Object.class;
                                    parameterTypes[4] = Object.class;
                                    parameterTypes[5] = primitiveInt;
                                    parameterTypes[6] = Object.class;
                                    parameterTypes[7] = Object.class;
                                    parameterTypes[8] = primitiveInt;
                                    parameterTypes[9] = Object.class;
                                    parameterTypes[10] = Object.class;
                                    parameterTypes[11] = primitiveInt;
                                    parameterTypes[12] = Object.class;
                                    method = loadedClass.getMethod(methodName, parameterTypes);
                                    cache.put(700818725, method);
                                }
                                column = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            int secondColumn = state.secondColumn;
                            // Both characters share a column. A second loaded method gives the
                            // first grid index, and the second index is computed directly from
                            // secondRow and secondColumn.
                            if (column == secondColumn) {
                                decodeRound = (decodeStep + 107) % 128;
                                int firstIndex;
                                try {
                                    Object[] args = new Object[11];
                                    args[10] = state;
                                    args[9] = (int) width;
                                    args[8] = state;
                                    args[7] = (int) width;
                                    args[6] = (int) width;
                                    args[5] = state;
                                    args[4] = state;
                                    args[3] = (int) width;
                                    args[2] = (int) width;
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = cache.get(-248084636);
                                    if (method == null) {
                                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                        Class loadedClass = (Class) DynamicLoader.loadClass(1722
                                                - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                                (char) (View.MeasureSpec.getSize(0) + 48634),
                                                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 24);
                                        byte zero = (byte) 0;
                                        Object[] nameOut = new Object[1];
                                        decodeMethodName((byte) 49, zero, (byte) (zero - 1), nameOut);
                                        String methodName = (String) nameOut[0];
                                        Class[] parameterTypes = new Class[11];
                                        parameterTypes[0] = Object.class;
                                        parameterTypes[1] = Object.class;
                                        Class<Integer> primitiveInt = int.class;
                                        parameterTypes[2] = primitiveInt;
                                        parameterTypes[3] = primitiveInt;
                                        parameterTypes[4] = Object.class;
                                        parameterTypes[5] = Object.class;
                                        parameterTypes[6] = primitiveInt;
                                        parameterTypes[7] = primitiveInt;
                                        parameterTypes[8] = Object.class;
                                        parameterTypes[9] = primitiveInt;
                                        parameterTypes[10] = Object.class;
                                        method = loadedClass.getMethod(methodName, parameterTypes);
                                        cache.put(-248084636, method);
                                    }
                                    firstIndex = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break decode;
                                }
                                // For example, with width 5, secondRow 2 and secondColumn 3, the
                                // index is 2 * 5 + 3 = 13.
                                int secondIndex = state.secondRow * width
                                        + state.secondColumn;
                                int pairIndex = state.index;
                                result[pairIndex] = alphabet[firstIndex];
                                result[pairIndex + 1] = alphabet[secondIndex];
                            } else {
                                int firstRow = state.firstRow;
                                int secondRow = state.secondRow;
                                // Both characters share a row. Each column is moved through
                                // IntMath.addModulo with width, and the moved columns are written
                                // back into state before the cells are read.
                                if (firstRow == secondRow) {
                                    decodeRound = (decodeStep + 65) % 128;
                                    int firstColumn = state.firstColumn = IntMath.addModulo(state.firstColumn,
                                            width, 1, width);
                                    int shiftedSecondColumn = state.secondColumn = IntMath.addModulo(secondColumn,
                                            width, 1, width);
                                    int pairIndex = state.index;
                                    result[pairIndex] = alphabet[firstRow * width + firstColumn];
                                    result[pairIndex + 1] = alphabet[secondRow * width + shiftedSecondColumn];
                                } else {
                                    // Different row and column: each character takes the other's
                                    // column and keeps its own row. For example, with width 5,
                                    // rows 1 and 2 and columns 3 and 0, the outputs are alphabet[1
                                    // * 5 + 0] = alphabet[5] and alphabet[2 * 5 + 3] =
                                    // alphabet[13].
                                    int secondIndex = secondRow * width + state.firstColumn;
                                    int pairIndex = state.index;
                                    result[pairIndex] = alphabet[firstRow * width
                                            + secondColumn];
                                    result[pairIndex + 1] = alphabet[secondIndex];
                                }
                            }
                        }
                        // Steps over the pair just written. The loop ends once index reaches
                        // pairLimit, which is always even.
                        state.index += 2;
                    }
                }
                // Every output character, whether from a pair or from a single-character branch,
                // is XORed with 0x359a as the final step.
                for (int index = 0; index < length; index++) {
                    result[index] ^= 0x359a;
                }
                out[0] = new String(result);
                return;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // Sends the throwable on unchanged, checked or not, even though this method declares
            // no exceptions.
            throw rethrow(undeclared);
        }
    }

    public final void clear() {
        // Counter updates in clear and the getters read and write only branchSeed and
        // branchCounter.
        int step = branchSeed + 17;
        branchCounter = step % 128;
        if (step % 2 != 0) {
            JsonParams appIdParams = this.appIdParams;
            int trap = 20 / 0;
            if (appIdParams != null) {
                this.appIdParams.clear();
                this.appIdParams = null;
            }
        } else if (this.appIdParams != null) {
            this.appIdParams.clear();
            this.appIdParams = null;
        }
        // Each JsonParams is cleared through its own method before the field is set to null.
        JsonParams refNumberParams = this.refNumberParams;
        if (refNumberParams != null) {
            refNumberParams.clear();
            this.refNumberParams = null;
            branchCounter = (branchSeed + 61) % 128;
        }
        // The id is dropped along with the parsed objects.
        transactionId = null;
        branchSeed = (branchCounter + 87) % 128;
    }

    public final String getTransactionId() {
        // The field is read before the counter update, and that value is returned.
        int counter = branchCounter;
        String transactionId = this.transactionId;
        int step = counter + 89;
        branchSeed = step % 128;
        if (step % 2 == 0) {
            int trap = 3 / 0;
        }
        return transactionId;
    }

    public final JsonParams getAppIdParams() {
        int step = branchCounter + 5;
        branchSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return appIdParams;
    }

    // Builds a reflective method name from methodNameData and stores it in out[0].
    private static void decodeMethodName(int seed, int count, byte offset, Object[] out) {
        byte[] data = methodNameData;
        // Every call in this class passes count 0, so bytes has one element and the loop writes it
        // and returns before it ever reads data.
        int lastIndex = count * 3;
        // Callers pass offset -1, so position starts at 3 and is incremented before each read of
        // data.
        int position = offset + 4;
        int value = 122 - seed;
        byte[] bytes = new byte[lastIndex + 1];
        int index;
        if (data == null) {
            // This only runs when methodNameData is null, which initData prevents. Otherwise the
            // first byte is 122 - seed.
            value = -value + position;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            bytes[index] = (byte) value;
            if (index == lastIndex) {
                // The String(byte[], int) constructor uses 0 as the high byte, so each byte
                // becomes one character in the range 0 to 255.
                out[0] = new String(bytes, 0);
                return;
            }
            index++;
            // Each next byte is the previous value minus the data byte at the advanced position.
            value = -data[position] + value;
        }
    }

    public static void initData() {
        // Called from the static initializer, and also public, so calling it again resets the name
        // data and seed.
        methodNameData = new byte[]{};
        methodNameSeed = 94;
    }

    /**
     * Because generics are erased, the cast to T is not checked, which lets a checked throwable
     * leave a method that does not declare it. The RuntimeException return type lets callers write
     * throw rethrow(x), so the compiler sees the path end there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
