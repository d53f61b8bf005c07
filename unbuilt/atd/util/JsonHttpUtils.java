/*
 * Builds HTTP header maps for JSON and JOSE requests and merges two JSON objects into a new one.
 * Each header map is a LinkedHashMap, so entries keep insertion order, and each header name is
 * produced by decodeString. decodeString shifts each input character, passes it through a method
 * it looks up by reflection and caches in ReflectionLoader.methodCache, then can rotate and
 * reverse the result. decodeName builds the names of those reflected methods from nameTable. All
 * of these methods share and update the static counters, and the static initializer must have run
 * initTables before decodeName reads nameTable.
 */
package atd.util;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.cipher.CipherState;
import atd.core.ReflectionLoader;
import atd.core.TextEncoding;
import atd.net.Http;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Various reused json operations
 */
public final class JsonHttpUtils {
    /**
     * Byte table that decodeName reads deltas from; initTables replaces it.
     */
    private static byte[] nameTable = null;
    private static int tableOffset = 0;
    /**
     * Shared counters that decodeString reads and updates while it runs; the request pair is
     * updated by the header and merge methods.
     */
    private static int flowCounter;
    private static int flowParity;
    private static int requestCounter;
    private static int requestParity;
    /**
     * Passed as the second int argument to the per-character method for every character decoded.
     */
    private static int charKey;

    static {
        // Runs before the counters are set, so nameTable holds a non-null array before decodeName
        // can be reached.
        initTables();
        flowCounter = 0;
        flowParity = 1;
        requestCounter = 0;
        requestParity = 1;
        charKey = 1029304945;
    }

    /**
     * Decodes an encoded string; each character is transformed through reflectively loaded methods,
     * then optionally rotated and reversed.
     */
    private static void decodeString(int offset, boolean reverse, int length, String encoded, int rotation, Object[] result) {
        try {
            // Keys into ReflectionLoader.methodCache; each Method is resolved once under its key
            // and then reused by every later call, including calls from other methods that use the
            // same key.
            Integer charMethodKey = 139968170;
            Integer stepMethodKey = -1388326022;
            int counter = flowCounter + 81;
            flowParity = counter % 128;
            Object source;
            if (counter % 2 == 0) {
                int trap = 63 / 0;
                if (encoded == null) {
                    source = encoded;
                } else {
                    source = encoded.toCharArray();
                }
            } else if (encoded == null) {
                source = encoded;
            } else {
                source = encoded.toCharArray();
            }
            // A null encoded string leaves input null; otherwise input must hold at least length
            // characters, since each index below length is read.
            char[] input = (char[]) source;
            // state carries the loop index and the current character. Nothing in this method
            // increments state.index, so the loop depends on the reflected step call to move it
            // forward and end.
            CipherState state = new CipherState();
            char[] output = new char[length];
            state.index = 0;
            Throwable e;
            decode: while (true) {
                int index = state.index;
                if (index >= length) {
                    // Left-rotates the buffer by rotation places, which must lie between 1 and
                    // length or arraycopy throws. Example with length 5 and rotation 2: "abcde"
                    // becomes "cdeab", because copy[0..1] go to output[3..4] and copy[2..4] go to
                    // output[0..2].
                    if (rotation > 0) {
                        state.shift = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(output, 0, copy, 0, length);
                        int shift = state.shift;
                        System.arraycopy(copy, 0, output, length - shift, shift);
                        int shift1 = state.shift;
                        System.arraycopy(copy, shift1, output, 0, length - shift1);
                    }
                    // Reverses the buffer after any rotation; reversed[i] takes output[length - 1
                    // - i], so "abc" becomes "cba". The same step call advances state.index here
                    // too.
                    if (reverse) {
                        char[] reversed = new char[length];
                        state.index = 0;
                        while (true) {
                            int reverseIndex = state.index;
                            if (reverseIndex >= length) {
                                output = reversed;
                                break;
                            }
                            int step = flowParity + 23;
                            flowCounter = step % 128;
                            if (step % 2 != 0) {
                                reversed[reverseIndex] = output[length << reverseIndex];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = state;
                                    args[0] = state;
                                    // Resolves the step method lazily. Every call site uses
                                    // stepMethodKey, so whichever site runs first fills the cache
                                    // for the rest.
                                    Map methodCache = ReflectionLoader.methodCache;
                                    Object method = methodCache.get(stepMethodKey);
                                    if (method == null) {
                                        Class loaded = (Class) ReflectionLoader.loadClass((ViewConfiguration.getMinimumFlingVelocity()
                                                >> 16) + 1721,
                                                (char) (48634 - (ViewConfiguration.getTapTimeout() >> 16)),
                                                View.MeasureSpec.makeMeasureSpec(0, 0) + 24);
                                        byte first = (byte) 0;
                                        byte second = (byte) (first + 1);
                                        Object[] name = new Object[1];
                                        decodeName(first, second, (byte) (second - 1), name);
                                        method = loaded.getMethod((String) name[0], Object.class, Object.class);
                                        methodCache.put(stepMethodKey, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable e1) {
                                    // A failed lookup or call leaves the whole decode loop; the
                                    // code after the loop rethrows the failure.
                                    e = e1;
                                    break decode;
                                }
                            } else {
                                reversed[reverseIndex] = output[length - reverseIndex - 1];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = state;
                                    args[0] = state;
                                    Map methodCache = ReflectionLoader.methodCache;
                                    Object method = methodCache.get(stepMethodKey);
                                    if (method == null) {
                                        Class loaded = (Class) ReflectionLoader.loadClass((KeyEvent.getMaxKeyCode()
                                                >> 16) + 1721, (char) (48634 - TextUtils.getOffsetAfter("", 0)),
                                                24 - Color.green(0));
                                        byte first = (byte) 0;
                                        byte second = (byte) (first + 1);
                                        Object[] name = new Object[1];
                                        decodeName(first, second, (byte) (second - 1), name);
                                        method = loaded.getMethod((String) name[0], Object.class, Object.class);
                                        methodCache.put(stepMethodKey, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable e1) {
                                    e = e1;
                                    break decode;
                                }
                            }
                        }
                    }
                    // The decoded text is returned through result[0] instead of a return value.
                    result[0] = new String(output);
                    return;
                }
                // Each output character starts as the input character plus offset, and the raw
                // input character is stored in state.current on the same line.
                char c = output[index] = (char) (offset + (state.current = input[index]));
                int key = charKey;
                Map methodCache;
                char charValue;
                // The per-character method takes two ints (the shifted character and charKey) and
                // returns a boxed Character, which replaces output[index].
                try {
                    Object[] args = new Object[2];
                    args[1] = key;
                    args[0] = (int) c;
                    methodCache = ReflectionLoader.methodCache;
                    Object method = methodCache.get(charMethodKey);
                    if (method == null) {
                        int classId = View.MeasureSpec.getSize(0) + 1186;
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        Class loaded = (Class) ReflectionLoader.loadClass(classId,
                                (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                46 - TextUtils.indexOf("", "", 0, 0));
                        byte first = (byte) 0;
                        byte second = (byte) first;
                        Object[] name = new Object[1];
                        decodeName(first, second, (byte) second, name);
                        String methodName = (String) name[0];
                        Class[] parameterTypes = new Class[2];
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        method = loaded.getMethod(methodName, parameterTypes);
                        methodCache.put(charMethodKey, method);
                    }
                    charValue = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e1) {
                    e = e1;
                    break;
                }
                output[index] = charValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object method = methodCache.get(stepMethodKey);
                    if (method == null) {
                        Class loaded = (Class) ReflectionLoader.loadClass((ViewConfiguration.getKeyRepeatTimeout()
                                >> 16) + 1721, (char) (48634 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                                24 - ExpandableListView.getPackedPositionType(0L));
                        byte first = (byte) 0;
                        byte second = (byte) (first + 1);
                        Object[] name = new Object[1];
                        decodeName(first, second, (byte) (second - 1), name);
                        method = loaded.getMethod((String) name[0], Object.class, Object.class);
                        methodCache.put(stepMethodKey, method);
                    }
                    ((Method) method).invoke(null, args);
                    // The loop moves to the next character only when the step call succeeds; a
                    // failure falls through to the break.
                    continue;
                } catch (Throwable e1) {
                    e = e1;
                }
                break;
            }
            // Method.invoke wraps errors thrown by the called method in an
            // InvocationTargetException. Rethrowing the cause surfaces the original error, and any
            // other failure is thrown as it is.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable undeclared) {
            // Rethrows any Throwable, checked ones included, without declaring it.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns two headers in order. The first maps a decoded name to the JSON content type with
     * the default encoding in header form. The second maps another decoded name to the bare JSON
     * MIME type.
     */
    public static Map<String, List<String>> jsonHeaders() {
        Map<String, List<String>> map = new LinkedHashMap<>();
        String[] mimeTypes = new String[1];
        String[] headerValues = new String[1];
        Http.ContentType contentType = Http.ContentType.APPLICATION_JSON;
        headerValues[0] = contentType.withEncoding(TextEncoding.DEFAULT)
                .toHeaderValue();
        // Arrays.asList gives a fixed-size list backed by the array, so adding to or removing from
        // a value list throws.
        List list = Arrays.asList(headerValues);
        int offset = 123 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int length = ImageFormat.getBitsPerPixel(0) + 13;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int rotation = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 10;
        Object[] result = new Object[1];
        decodeString(offset, false, length, "", rotation, result);
        // The decoded name is interned, so equal header names share one String instance.
        map.put(((String) result[0]).intern(), list);
        mimeTypes[0] = contentType.getMimeType();
        List list1 = Arrays.asList(mimeTypes);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int offset1 = 123 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        int length1 = 5 - TextUtils.lastIndexOf("", '0', 0);
        int rotation1 = AndroidCharacter.getMirror('0') - 42;
        Object[] result1 = new Object[1];
        decodeString(offset1, false, length1, "", rotation1, result1);
        map.put(((String) result1[0]).intern(), list1);
        int counter = requestCounter + 123;
        requestParity = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return map;
    }

    /**
     * Copies every key of object and then every key of object1 into a new object, leaving both
     * inputs unchanged. A key found in both ends with object1's value, because the second put
     * overwrites the first. Example: {"a":1,"b":2} merged with {"b":3} gives {"a":1,"b":3}.
     */
    public static JSONObject merge(JSONObject object, JSONObject object1) throws JSONException {
        JSONObject object2 = new JSONObject();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            requestParity = (requestCounter + 5) % 128;
            String s = iterator.next();
            object2.put(s, object.get(s));
        }
        Iterator<String> iterator1 = object1.keys();
        while (iterator1.hasNext()) {
            String s = iterator1.next();
            object2.put(s, object1.get(s));
            requestCounter = (requestParity + 39) % 128;
        }
        return object2;
    }

    /**
     * Same layout as jsonHeaders, but for JOSE. The first value is the JOSE content type with the
     * default encoding. The second lists the JOSE MIME type first and the JSON MIME type second,
     * and callers see them in that order.
     */
    public static Map<String, List<String>> joseHeaders() {
        Map<String, List<String>> map = new LinkedHashMap<>();
        String[] mimeTypes = new String[2];
        String[] headerValues = new String[1];
        Http.ContentType contentType = Http.ContentType.APPLICATION_JOSE;
        headerValues[0] = contentType.withEncoding(TextEncoding.DEFAULT)
                .toHeaderValue();
        List list = Arrays.asList(headerValues);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int offset = 124 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        int length = 16777228 + Color.rgb(0, 0, 0);
        int rotation = 11 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        Object[] result = new Object[1];
        decodeString(offset, false, length, "", rotation, result);
        map.put(((String) result[0]).intern(), list);
        mimeTypes[0] = contentType.getMimeType();
        mimeTypes[1] = Http.ContentType.APPLICATION_JSON.getMimeType();
        List list1 = Arrays.asList(mimeTypes);
        float maxVolume = AudioTrack.getMaxVolume();
        int offset1 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 121;
        int length1 = 6 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        int rotation1 = 6 - Color.red(0);
        Object[] result1 = new Object[1];
        decodeString(offset1, false, length1, "", rotation1, result1);
        map.put(((String) result1[0]).intern(), list1);
        requestCounter = (requestParity + 41) % 128;
        return map;
    }

    /**
     * Builds a method name from the byte table.
     */
    private static void decodeName(byte first, short second, byte third, Object[] result) {
        // value begins at 68 - 2 * second, and the output holds 1 - 2 * third bytes, one more than
        // last. With third 0 the array has one byte, and the loop returns right after writing
        // value, so the table is never read. Larger outputs add each table byte from position
        // onward to the previous value.
        int value = 68 - second * 2;
        byte[] table = nameTable;
        int position = first * 2 + 4;
        int doubled = third * 2;
        byte[] bytes = new byte[1 - doubled];
        int last = 0 - doubled;
        int index = -1;
        // Applies only when no table has been set. It sets value to position + last and moves
        // position one step, so a later table read starts one byte further on.
        if (table == null) {
            int next = position;
            next++;
            value = position + last;
            position = next;
            index = -1;
        }
        while (true) {
            index++;
            bytes[index] = (byte) value;
            if (index == last) {
                // This deprecated constructor builds each char as (0 << 8) | (b & 0xff), so every
                // byte becomes one char in the range 0 to 255.
                result[0] = new String(bytes, 0);
                return;
            }
            byte delta = table[position];
            position++;
            value = delta + value;
        }
    }

    /**
     * Public, so calling it again resets nameTable and tableOffset for every later caller.
     */
    public static void initTables() {
        nameTable = new byte[]{};
        tableOffset = 193;
    }

    /**
     * The cast to T is erased at runtime, so the throwable is rethrown unchanged and the compiler
     * does not require it to be declared. The RuntimeException return type lets callers write
     * throw sneakyThrow(x) so the compiler treats that path as ending.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
