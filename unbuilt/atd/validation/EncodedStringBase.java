/*
 * Supplies a String parameter validator whose first constructor argument is decoded when each
 * instance is built, with the caller's key as the second argument. decodeString makes two passes
 * over the input chars. The first pass runs each char through a transform method found by
 * reflection and combines the result with seed. The second pass narrows each value to a char.
 * Reflected methods are cached in ClassResolver.methodCache under fixed integer ids, so each class
 * and method lookup runs only on a cache miss. The static counterA/counterB pair persists across
 * calls and picks which branch each pass takes, and decodeBytes supplies the reflected method
 * names from encodedBytes.
 */
package atd.validation;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.cipher.CharCipherState;
import atd.loader.ClassResolver;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Subclasses pick the type parameter String and inherit the validation behaviour from
 * ParameterValidator; this class only supplies the constructor arguments.
 */
public abstract class EncodedStringBase extends ParameterValidator<String> {

    /**
     * Byte source that decodeBytes walks cumulatively; it stays null until initEncodedBytes runs,
     * and decodeBytes has a separate path for null.
     */
    private static byte[] encodedBytes = null;
    private static int keyOffset;
    /**
     * Written by the first pass as (counterB + 23) % 128 and read by the second pass, so the two
     * counters feed each other across calls and keep values in 0..127.
     */
    private static int counterA = 0;
    /**
     * Starts at 1, so on the first call the first pass computes 1 + 23 = 24, which is even and
     * selects the XOR branch for every char, because counterB does not change inside that loop.
     */
    private static int counterB = 1;
    /**
     * Combined with a constant in both branches: subtracted from it to form a divisor in one
     * branch and XORed with it to form a mask in the other.
     */
    private static long seed = 3436066960836173333L;

    static {
        // Must run before any decode so that decodeBytes reads the assigned array rather than
        // following its null-source path.
        initEncodedBytes();
    }

    /**
     * Public, so it can be called again to reset encodedBytes and keyOffset together.
     */
    public static void initEncodedBytes() {
        encodedBytes = new byte[]{};
        keyOffset = 6;
    }

    /**
     * The decoded value is computed fresh for every instance, but intern makes equal results share
     * one String object.
     */
    public EncodedStringBase(final String encodedStringKey) {
        super(decodeConstructorName(), encodedStringKey);
    }

    private static String decodeConstructorName() {
        float complexToFloat = TypedValue.complexToFloat(0);
        // TypedValue.complexToFloat(0) is 0.0F, so the sign term is 0 and key is 22937; a positive
        // result would give 22936 and a negative one 22938.
        int key = 22937 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        Object[] result = new Object[1];
        decodeString("", key, result);
        return ((String) result[0]).intern();
    }

    // The state's index is advanced by the reflectively resolved method.
    private static void decodeString(String obj, int key, Object[] out) {
        // Any Throwable from the reflective calls, including checked ones, reaches the outer catch
        // and is rethrown unchanged.
        try {
            // These boxed ids are only cache keys in ClassResolver.methodCache: one for the
            // per-char transform and one for the index-advance method, which both passes share.
            Integer transformId = 962978490;
            Integer advanceId = -46730980;
            char[] tmp = obj != null ? obj.toCharArray() : null;
            CharCipherState state = new CharCipherState();
            state.key = key;
            int length = tmp.length;
            // One long per input char holds the transformed value until the second pass narrows
            // it.
            long[] decoded = new long[length];
            state.index = 0;
            while (state.index < tmp.length) {
                int index = state.index;
                // counterB is not updated in this loop, so counter and the chosen branch are the
                // same for every char of one call.
                int counter = counterB + 23;
                counterA = counter % 128;
                if (counter % 2 != 0) {
                    char current = tmp[index];
                    Map methodCache;
                    long value;
                    try {
                        // The char is passed as its int code, and the same state object fills both
                        // Object slots, so the invoked method can read the key and index and
                        // update them.
                        Object[] args = {(int) current, state, state};
                        methodCache = ClassResolver.methodCache;
                        Object method = methodCache.get(transformId);
                        if (method == null) {
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            // Each argument is a base plus a -1/0/1 sign of a platform value,
                            // compared in the same three-way way for all three arguments.
                            Class resolved = (Class) ClassResolver.resolveClass((zoomControlsTimeout
                                    < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 688,
                                    (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)
                                    + 16021),
                                    (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 33);
                            byte b = (byte) 0;
                            byte b1 = b;
                            Object[] name = new Object[1];
                            decodeBytes(b, b1, b1, name);
                            // The lookup signature (int, Object, Object) matches the args array,
                            // and invoke with a null receiver requires the method to be static.
                            method = resolved.getMethod((String) name[0], int.class, Object.class, Object.class);
                            methodCache.put(transformId, method);
                        }
                        value = (Long) ((Method) method).invoke(null, args);
                    } catch (final Throwable e) {
                        // Method.invoke wraps a failure of the target in an exception whose cause
                        // is the real error, so the cause is rethrown in preference to the
                        // wrapper.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The divisor is seed plus 2227742522694838850, which stays below
                    // Long.MAX_VALUE, so it does not overflow.
                    decoded[index] = value / (seed - -2227742522694838850L);
                    try {
                        // The advance call is what moves state.index; the loop reads index before
                        // this call, so each char is transformed once at its own position.
                        Object[] args = {state, state};
                        Object method = methodCache.get(advanceId);
                        if (method == null) {
                            int offset = MotionEvent.axisFromString("") + 418;
                            char classKey = (char) (29017 - ExpandableListView.getPackedPositionGroup(0L));
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            method = ((Class) ClassResolver.resolveClass(offset, classKey,
                                    23 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)))
                                    .getMethod("", Object.class, Object.class);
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
                } else {
                    char current = tmp[index];
                    Map methodCache;
                    long value;
                    try {
                        Object[] args = {(int) current, state, state};
                        methodCache = ClassResolver.methodCache;
                        Object method = methodCache.get(transformId);
                        if (method == null) {
                            Class resolved = (Class) ClassResolver.resolveClass((ViewConfiguration.getLongPressTimeout()
                                    >> 16) + 689, (char) (16022 - TextUtils.getTrimmedLength("")),
                                    31 - TextUtils.indexOf("", '0', 0));
                            byte b = (byte) 0;
                            byte b1 = b;
                            Object[] name = new Object[1];
                            decodeBytes(b, b1, b1, name);
                            method = resolved.getMethod((String) name[0], int.class, Object.class, Object.class);
                            methodCache.put(transformId, method);
                        }
                        value = (Long) ((Method) method).invoke(null, args);
                    } catch (final Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // This branch applies seed XOR the constant as a mask, so it undoes an XOR the
                    // same way whichever value the char produced.
                    decoded[index] = value ^ (seed ^ 0xe11577fa8bbdd5beL);
                    try {
                        Object[] args = {state, state};
                        Object method = methodCache.get(advanceId);
                        if (method == null) {
                            int offset = 417 - Color.alpha(0);
                            char classKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 29018);
                            long uptimeMillis = SystemClock.uptimeMillis();
                            method = ((Class) ClassResolver.resolveClass(offset, classKey,
                                    25 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)))
                                    .getMethod("", Object.class, Object.class);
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
            }
            char[] chars = new char[length];
            // The first pass leaves state.index at the end, so it is reset to 0 before the
            // narrowing pass.
            state.index = 0;
            while (state.index < tmp.length) {
                int index = state.index;
                // counterA was fixed by the first pass; with the starting values, 24 + 67 = 91 is
                // odd, so the narrowing at the loop bottom runs instead of this block.
                int counter = counterA + 67;
                counterB = counter % 128;
                if (counter % 2 == 0) {
                    chars[index] = (char) (int) decoded[index];
                    try {
                        Object[] args = {state, state};
                        Map methodCache = ClassResolver.methodCache;
                        Object method = methodCache.get(advanceId);
                        if (method == null) {
                            method = ((Class) ClassResolver.resolveClass(417
                                    - (ViewConfiguration.getTapTimeout() >> 16),
                                    (char) (TextUtils.indexOf("", "") + 29017),
                                    (ViewConfiguration.getScrollDefaultDelay() >> 16) + 24))
                                    .getMethod("", Object.class, Object.class);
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
                    throw null;
                }
                // The cast to char keeps only the low 16 bits of each decoded long.
                chars[index] = (char) (int) decoded[index];
                try {
                    Object[] args = {state, state};
                    Map methodCache = ClassResolver.methodCache;
                    Object method = methodCache.get(advanceId);
                    if (method == null) {
                        method = ((Class) ClassResolver.resolveClass(Color.alpha(0) + 417,
                                (char) (29016 - MotionEvent.axisFromString("")),
                                View.MeasureSpec.getSize(0) + 24)).getMethod("", Object.class, Object.class);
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
            // Published through out[0] because the method returns void; callers read result[0]
            // after the call.
            out[0] = new String(chars);
        } catch (Throwable thrown) {
            // rethrowUnchecked lets a checked Throwable leave without a throws clause, and the
            // throw keyword tells the compiler this path ends.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Writes count * 4 + 1 bytes: the first is base * 2 + 118, and each later one adds the next
     * source byte, starting at 4 - start * 4. A null source shifts the first value by lastIndex
     * and the start by one.
     */
    private static void decodeBytes(int start, byte base, byte count, Object[] out) {
        int value = base * 2 + 118;
        int lastIndex = count * 4;
        byte[] source = encodedBytes;
        int sourceIndex = 4 - start * 4;
        byte[] bytes = new byte[lastIndex + 1];
        int position = 0;
        if (source == null) {
            value += lastIndex;
            sourceIndex++;
        }
        while (true) {
            bytes[position] = (byte) value;
            // The check comes before reading source, so when lastIndex is 0, as with the all-zero
            // arguments above, one byte is written and source is never indexed.
            if (position == lastIndex) {
                // The deprecated hibyte constructor makes each char (0 << 8) | (b & 0xff), so
                // every char falls in 0..255.
                out[0] = new String(bytes, 0);
                return;
            }
            position++;
            value += source[sourceIndex];
            sourceIndex++;
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, and the cast is erased, so any
     * Throwable is thrown as-is; the return type exists only so callers can write throw in front.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
