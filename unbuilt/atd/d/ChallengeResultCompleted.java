/*
 * Holds the result of a challenge exchange: a status code, a message, a header map and a body byte
 * array. Callers fill it through the nested Builder and read it back through getBody and
 * getHeaders. Both getters pass the instance in a one-element array to the static dispatch, which
 * picks readBody or readHeaders from the sum of two of its arguments. Most accessors and setters
 * advance static counters modulo 128 that are shared by every instance and thread, and many branch
 * on the parity of the new value. The Builder also holds static byte tables and decoding routines
 * that build names for reflective lookups, caching the resolved methods in RuntimeLoader.methods.
 */
package atd.d;

import atd.cipher.CipherState;
import atd.config.Flags;
import atd.loader.RuntimeLoader;
import support.Reflection;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChallengeResultCompleted {
    /**
     * flowState and flowTarget are static and unsynchronized, so their values depend on the whole
     * call history across instances and threads; each update reduces them modulo 128.
     */
    private static int flowState = 1;
    private static int flowTarget;
    private final int code;
    private final String message;
    private final Map<String, List<String>> headers;
    /**
     * setBody stores a copy and readBody returns another copy, so the caller's array and this
     * field are separate whenever a non-null body passes through both.
     */
    private final byte[] body;

    /**
     * Takes each builder field by reference. The headers map is stored as given, so later changes
     * to the map passed to setHeaders show up through getHeaders.
     */
    public ChallengeResultCompleted(Builder builder) {
        code = builder.code;
        message = builder.message;
        headers = builder.headers;
        body = builder.body;
    }

    // Routes to one of the accessors depending on the mixed arguments.
    public static Object dispatch(Object[] params, int selector, int complement, int identity) {
        // masked equals selector & ~complement. Checking all eight bit combinations shows the
        // whole expression reduces to selector + complement, with identity cancelling out.
        // getHeaders passes 1373143129 and -1373143128, which sum to 1 and reach readHeaders.
        // getBody passes 467212410 and -467212410, which sum to 0 and fall through to readBody.
        int masked = ~(~selector | complement);
        if ((~(selector | identity) | (~(~complement | selector) | masked)) * 70
                + (~(selector | complement | identity) * 70
                + ((~(complement | identity) | masked) * -140 + (complement * -69 + selector * 71))) != 1) {
            return readBody(params);
        }
        return readHeaders(params);
    }

    private static Object readHeaders(Object[] params) {
        // params[0] must be a ChallengeResultCompleted; any other type fails the cast with
        // ClassCastException.
        ChallengeResultCompleted completed = (ChallengeResultCompleted) params[0];
        int state = flowState;
        flowTarget = (state + 3) % 128;
        Map<String, List<String>> headers = completed.headers;
        // Since 2*(a|b) - (a^b) equals a + b, next is state + 75. For example, a flowState of 1
        // gives 76, which is even, so the map is returned.
        int next = ((state | 0x4c) << 1) - (state ^ 0x4c) - 1;
        flowTarget = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return headers;
    }

    private static Object readBody(Object[] params) {
        ChallengeResultCompleted completed = (ChallengeResultCompleted) params[0];
        int target = flowTarget;
        int doubled = (target ^ 0x69 | target & 0x69) << 1;
        int negated = -(target & ~0x69 | ~target & 0x69);
        int next = ((doubled | negated) << 1) - (doubled ^ negated);
        int state = next % 128;
        flowState = state;
        int parity = next % 2;
        byte[] body = completed.body;
        if (parity == 0) {
            throw null;
        }
        if (body != null) {
            int mixed = state ^ 0x75;
            int carry = -(-((state & 0x75) << 1));
            flowTarget = ((mixed ^ carry) + ((mixed & carry) << 1)) % 128;
            // Returns a fresh copy so the caller cannot alter the stored body.
            byte[] copy = Arrays.copyOf(body, body.length);
            int current = flowState;
            // sum is current + 12, and ~sum + 2*sum equals sum - 1, so flowTarget becomes current
            // + 11 modulo 128.
            int sum = (current & 0xc) + (current | 0xc);
            flowTarget = (~sum + (sum << 1)) % 128;
            return copy;
        }
        int low = target & 0x75;
        // This reduces to (target^0x75) + 2*(target&0x75), which is target + 117. The value is
        // stored in flowState, and only an odd value returns null.
        int following = ((target | 0x75) & ~low) - ~(low << 1) - 1;
        flowState = following % 128;
        if (following % 2 == 0) {
            throw null;
        }
        return null;
    }

    public final byte[] getBody() {
        // The fixed pair sums to 0, which selects readBody. The identity hash has no effect on the
        // choice.
        return (byte[]) dispatch(new Object[]{this}, 467212410, -467212410, System.identityHashCode(this));
    }

    public final Map<String, List<String>> getHeaders() {
        // The fixed pair sums to 1, which selects readHeaders.
        return (Map) dispatch(new Object[]{this}, 1373143129, -1373143128, System.identityHashCode(this));
    }

    /**
     * A mutable builder whose instance fields are copied into ChallengeResultCompleted by build().
     * It also has its own static counters and decoding helpers, separate from the outer class's
     * counters.
     */
    public static final class Builder {
        private static byte[] nameBytes = null;
        private static int nameKey = 0;
        private static byte[] lookupBytes = null;
        private static int lookupKey = 0;
        private static int decodeState;
        private static int decodeTarget;
        private static int flowState;
        private static int flowTarget;
        private static long charKey;
        String message;
        int code;
        Map<String, List<String>> headers;
        byte[] body;

        static {
            // The static tables must be assigned before any decode helper reads nameBytes or
            // lookupBytes.
            initLookupBytes();
            decodeState = 0;
            decodeTarget = 1;
            initNameBytes();
            flowState = 0;
            flowTarget = 1;
            charKey = 1683118884962843206L;
        }

        // Decodes a string character by character through reflectively resolved, cached methods.
        private static void decodeString(String encoded, int key, Object[] out) {
            try {
                // Keys into the shared RuntimeLoader.methods map. Each reflective method is
                // resolved once, stored under its key and reused on later calls.
                Integer charMethodKey = 962978490;
                Integer stepMethodKey = -46730980;
                Object source;
                if (encoded != null) {
                    int next = decodeTarget + 29;
                    decodeState = next % 128;
                    if (next % 2 != 0) {
                        source = encoded.toCharArray();
                        int trap = 58 / 0;
                    } else {
                        source = encoded.toCharArray();
                    }
                } else {
                    source = encoded;
                }
                char[] chars = (char[]) source;
                // The loops read state.index instead of a local counter. Each pass therefore
                // advances only when the reflected step method changes the index stored in this
                // shared CipherState.
                CipherState state = new CipherState();
                state.key = key;
                int length = chars.length;
                long[] values = new long[length];
                state.index = 0;
                decodeTarget = (decodeState + 119) % 128;
                Throwable error;
                // The first pass sends each character code, with the state, to the cached char
                // method and stores the masked long result per position. It then calls the step
                // method before moving to the next character.
                while (true) {
                    int index = state.index;
                    if (index < chars.length) {
                        char c = chars[index];
                        Map methods;
                        long value;
                        try {
                            Object[] invokeArgs = new Object[3];
                            invokeArgs[2] = state;
                            invokeArgs[1] = state;
                            invokeArgs[0] = (int) c;
                            methods = RuntimeLoader.methods;
                            Object method = methods.get(charMethodKey);
                            if (method == null) {
                                float maxVolume = AudioTrack.getMaxVolume();
                                Class loaderClass = (Class) RuntimeLoader.loadClass((maxVolume
                                        > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 688,
                                        (char) (16022 - TextUtils.indexOf("", "")),
                                        32 - View.MeasureSpec.makeMeasureSpec(0, 0));
                                byte zero = (byte) 0;
                                byte zeroCopy = (byte) zero;
                                Object[] name = new Object[1];
                                // All-zero arguments make decodeLookupName produce a one-byte name
                                // from its start value without reading lookupBytes.
                                decodeLookupName(zero, zeroCopy, (byte) zeroCopy, name);
                                method = loaderClass.getMethod((String) name[0], int.class, Object.class, Object.class);
                                methods.put(charMethodKey, method);
                            }
                            value = (Long) ((Method) method).invoke(null, invokeArgs);
                        } catch (Throwable caught) {
                            error = caught;
                            break;
                        }
                        values[index] = value ^ (charKey ^ 0xe11577fa8bbdd5beL);
                        try {
                            Object[] invokeArgs = new Object[2];
                            invokeArgs[1] = state;
                            invokeArgs[0] = state;
                            Object method = methods.get(stepMethodKey);
                            if (method == null) {
                                method = ((Class) RuntimeLoader.loadClass(417
                                        - TextUtils.indexOf("", "", 0), (char) (29017 - KeyEvent.keyCodeFromString("")),
                                        24 - KeyEvent.getDeadChar(0, 0))).getMethod("", Object.class, Object.class);
                                methods.put(stepMethodKey, method);
                            }
                            ((Method) method).invoke(null, invokeArgs);
                        } catch (Throwable caught) {
                            error = caught;
                            break;
                        }
                        decodeTarget = (decodeState + 19) % 128;
                        continue;
                    }
                    // The second pass narrows each stored long to a char. It steps the state
                    // through the same cached step method and writes the finished string to
                    // out[0].
                    char[] result = new char[length];
                    state.index = 0;
                    while (true) {
                        int position = state.index;
                        if (position >= chars.length) {
                            out[0] = new String(result);
                            return;
                        }
                        decodeState = (decodeTarget + 81) % 128;
                        result[position] = (char) (int) values[position];
                        try {
                            Object[] invokeArgs = new Object[2];
                            invokeArgs[1] = state;
                            invokeArgs[0] = state;
                            Map methods = RuntimeLoader.methods;
                            Object method = methods.get(stepMethodKey);
                            if (method == null) {
                                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                int classIndex = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                                        + 416;
                                char classKey = (char) (29017 - TextUtils.getOffsetAfter("", 0));
                                float complexToFloat = TypedValue.complexToFloat(0);
                                method = ((Class) RuntimeLoader.loadClass(classIndex, classKey,
                                        24 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)))
                                        .getMethod("", Object.class, Object.class);
                                methods.put(stepMethodKey, method);
                            }
                            ((Method) method).invoke(null, invokeArgs);
                        } catch (Throwable caught) {
                            error = caught;
                            break;
                        }
                    }
                    break;
                }
                // Reflective invoke wraps failures in InvocationTargetException. The cause is
                // rethrown when present, otherwise the caught throwable itself.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            } catch (Throwable undeclared) {
                // sneakyThrow lets checked throwables leave this method even though it declares no
                // throws clause.
                throw sneakyThrow(undeclared);
            }
        }

        /**
         * Decodes a class name from nameBytes and passes it to Reflection.resolve. It then loads
         * that class and calls a no-argument static method on it that yields a Set. Finally it
         * calls a Set method, named by decodeString, with the value of Flags.getDeviceData as the
         * argument.
         */
        private static void invokeSetCheck() {
            try {
                flowState = (flowTarget + 113) % 128;
                byte[] table = nameBytes;
                byte seed = table[36];
                byte length = (byte) (seed + 1);
                Object[] className = new Object[1];
                // The three arguments are all derived from byte 36 of the table, so the name
                // depends on that one entry.
                decodeName(length, (byte) -length, (byte) seed, className);
                Reflection.resolve((String) className[0], null, "getSDKReferenceNumber");
                flowTarget = (flowState + 63) % 128;
                Throwable error;
                check: {
                    Object set;
                    try {
                        byte classSeed = table[36];
                        byte classLength = (byte) (classSeed + 1);
                        Object[] classNameOut = new Object[1];
                        decodeName(classLength, (byte) -classLength, (byte) classSeed, classNameOut);
                        Class<?> holder = Class.forName((String) classNameOut[0]);
                        byte methodSeed = table[36];
                        byte methodLength = (byte) methodSeed;
                        Object[] methodNameOut = new Object[1];
                        decodeName(methodLength, (byte) (methodLength | 0x24), (byte) (methodSeed + 1), methodNameOut);
                        // A null parameter-type array selects the no-argument overload, and
                        // invoking with a null receiver requires the method to be static.
                        set = holder.getMethod((String) methodNameOut[0], null).invoke(null, null);
                    } catch (Throwable caught) {
                        error = caught;
                        break check;
                    }
                    // Reads the static field reflectively, which gives its current value at call
                    // time.
                    Object flag = Flags.class.getField("getDeviceData").get(null);
                    try {
                        Object[] invokeArgs = {flag};
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        // The key is 46062 minus the sign of the elapsed CPU time, which is 46061
                        // when that time is positive.
                        int key = 46062 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                        Object[] name = new Object[1];
                        decodeString("", key, name);
                        // Interning gives the decoded name the canonical String instance before
                        // the lookup.
                        String methodName = ((String) name[0]).intern();
                        Class[] parameterTypes = {Object.class};
                        Boolean contained = (Boolean) Set.class.getMethod(methodName, parameterTypes).invoke(set, invokeArgs);
                    } catch (Throwable caught) {
                        error = caught;
                        break check;
                    }
                    int next = flowState + 71;
                    flowTarget = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                    return;
                }
                // The unwrap follows the same rule as in decodeString: the cause of a wrapped
                // reflective failure is preferred over the wrapper.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        /**
         * Ignores selector, complement and identity and always applies the headers.
         */
        public static Object dispatch(Object[] params, int selector, int complement, int identity) {
            return applyHeaders(params);
        }

        public final Builder setMessage(String message) {
            int target = flowTarget;
            this.message = message;
            // next is flowTarget + 99, and its parity decides which branch runs. flowState takes
            // next modulo 128.
            int next = target + 99;
            flowState = next % 128;
            if (next % 2 != 0) {
                int trap = 85 / 0;
            }
            return this;
        }

        public final Builder setHeaders(Map<String, List<String>> headers) {
            // The arguments go through dispatch, which always ends in applyHeaders and returns
            // this builder for chaining.
            return (Builder) dispatch(new Object[]{this, headers}, -1999070795, 1999070795,
                    System.identityHashCode(this));
        }

        public final Builder setCode(int code) {
            int next = flowState + 81;
            flowTarget = next % 128;
            if (next % 2 == 0) {
                // Both parity branches assign the code first, so the field is set before the
                // branch is decided.
                this.code = code;
                throw null;
            }
            this.code = code;
            return this;
        }

        /**
         * build() can be called more than once. Every result shares this builder's headers map and
         * body array reference.
         */
        public final ChallengeResultCompleted build() {
            ChallengeResultCompleted completed = new ChallengeResultCompleted(this);
            flowState = (flowTarget + 17) % 128;
            return completed;
        }

        private static Object applyHeaders(Object[] params) {
            Builder builder = (Builder) params[0];
            // params must hold the builder at index 0 and the header map at index 1. The map is
            // stored without copying.
            Map<String, List<String>> headers = (Map) params[1];
            int next = flowTarget + 65;
            flowState = next % 128;
            if (next % 2 != 0) {
                builder.headers = headers;
                throw null;
            }
            builder.headers = headers;
            return builder;
        }

        public final Builder setBody(byte[] body) {
            int next = flowTarget + 29;
            flowState = next % 128;
            int parity = next % 2;
            byte[] copy = null;
            if (parity != 0) {
                throw null;
            }
            // A null body stores null, so readBody later takes its null branch.
            if (body != null) {
                copy = Arrays.copyOf(body, body.length);
                flowTarget = (flowState + 81) % 128;
            }
            this.body = copy;
            return this;
        }

        /**
         * Writes seed*17 + 21 bytes, starting from start*6 + 97. Each later byte subtracts the
         * table entry at the next position and then 8. For seed 0 and offset 0, it reads entries 5
         * through 24 to produce 21 bytes.
         */
        private static void decodeName(short seed, int offset, short start, Object[] out) {
            int value = start * 6 + 97;
            int position = offset + 4;
            byte[] table = nameBytes;
            int scaled = seed * 17;
            byte[] result = new byte[scaled + 21];
            int last = scaled + 20;
            int index;
            if (table == null) {
                value = last + -value - 8;
                index = 0;
            } else {
                index = 0;
            }
            while (true) {
                position++;
                result[index] = (byte) value;
                int nextIndex = index + 1;
                if (index == last) {
                    // The String(byte[], int) constructor with a high byte of 0 maps each byte to
                    // the char with the same low eight bits.
                    out[0] = new String(result, 0);
                    return;
                }
                value = value + -table[position] - 8;
                index = nextIndex;
            }
        }

        /**
         * Writes 1 - 3*seed bytes, starting from 118 - 3*start and adding successive table entries
         * from index 4 - 3*offset. With seed 0 the loop returns after the first byte.
         */
        private static void decodeLookupName(byte seed, short offset, int start, Object[] out) {
            byte[] table = lookupBytes;
            int position = 4 - offset * 3;
            int scaled = seed * 3;
            int value = 118 - start * 3;
            byte[] result = new byte[1 - scaled];
            int last = 0 - scaled;
            int index;
            if (table == null) {
                int previous = position;
                index = 0;
                position++;
                value += previous;
            } else {
                index = 0;
            }
            while (true) {
                result[index] = (byte) value;
                if (index == last) {
                    out[0] = new String(result, 0);
                    return;
                }
                index++;
                byte delta = table[position];
                position++;
                value += delta;
            }
        }

        /**
         * Sets the name table and its key. The static initializer calls it before any name
         * decoding.
         */
        public static void initNameBytes() {
            nameBytes = new byte[]{};
            nameKey = 118;
        }

        /**
         * Sets the lookup table and its key; it is the first step of the static initializer.
         */
        public static void initLookupBytes() {
            lookupBytes = new byte[]{};
            lookupKey = 40;
        }

        /**
         * The cast to T is erased, so the original throwable propagates as it is. The
         * RuntimeException return type only lets callers write throw sneakyThrow(...).
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
