/*
 * Holds an immutable request made of a transaction id string, a ChallengeResult method, a header
 * map and an optional byte-array body, all filled in by the nested Builder. Each public getter
 * passes the instance to the static dispatch method together with two constant keys and its
 * identity hash; dispatch turns these into a selector and calls one of four private readers. Every
 * reader also advances the static counters counter and index modulo 128, so those two values are
 * shared by all instances. Builder checks its input before it stores anything. Its error messages
 * are produced by decodeString, which runs through helper methods looked up by reflection and
 * cached in ReflectionCache.methodCache.
 */
package atd.net;

import app.support.ViewRectOffset;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.codec.DecodeState;
import atd.reflect.ReflectionCache;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request built by {@link Builder}: a target string, a method, headers and an optional body.
 */
public final class HttpRequest {
    /**
     * Static counter shared by every HttpRequest; the readers overwrite it with a value kept in
     * 0..127.
     */
    private static int counter = 1;
    /**
     * Second shared counter in 0..127, read by most readers as the base for the next counter
     * value.
     */
    private static int index;
    /**
     * The four fields are copied from the builder once and never reassigned afterwards.
     */
    private final String sdkTransactionId;
    private final ChallengeResult challengeResult;
    private final Map<String, List<String>> headers;
    private final byte[] deviceData;

    /**
     * Copies references, not contents. The body array is already a private copy made by
     * Builder.applyChallengeResult, and a later post on the same builder replaces it with a new
     * copy, so this request keeps its own array. The header map, though, is the very object passed
     * to setHeaders, so changes to it stay visible here.
     */
    public HttpRequest(Builder builder) {
        this.sdkTransactionId = builder.sdkTransactionId;
        this.challengeResult = builder.challengeResult;
        this.headers = builder.headers;
        this.deviceData = builder.deviceData;
    }

    /**
     * Reader for selector 1. It takes the request from args[0] and returns its transaction id
     * unchanged.
     */
    private static Object sdkTransactionIdOf(Object[] args) {
        HttpRequest request = (HttpRequest) args[0];
        int current = counter;
        // The pattern (a|b)*2 - (a^b) equals a + b, so next is counter + 1. For example, counter 1
        // gives 2, which then becomes the new index.
        int next = ((current | 1) << 1) - (current ^ 1);
        int nextIndex = next % 128;
        index = nextIndex;
        int parity = next % 2;
        String value = request.sdkTransactionId;
        if (parity != 0) {
            throw null;
        }
        int shared = nextIndex & 0x2d;
        int differing = (nextIndex | 0x2d) & ~shared;
        int carry = -(-(shared << 1));
        counter = ((differing & carry) + (differing | carry)) % 128;
        return value;
    }

    /**
     * Reader for selector 3. It returns the stored ChallengeResult.
     */
    private static Object challengeResultOf(Object[] args) {
        HttpRequest request = (HttpRequest) args[0];
        int current = HttpRequest.index;
        int shifted = current + 6;
        // ~s + 2s equals s - 1, so next is index + 5 and the counter briefly holds (index + 5) %
        // 128.
        int next = ~shifted + (shifted << 1);
        counter = next % 128;
        int parity = next % 2;
        ChallengeResult result = request.challengeResult;
        if (parity == 0) {
            throw null;
        }
        // The xor term plus twice the and-term adds up to current + 0x35, so mixed is the old
        // index plus 53. It replaces the counter value set just above; for example, index 10
        // leaves counter at 63.
        int mixed = (current & ~0x35 | ~current & 0x35) - ~-(-((current & 0x35) << 1))
                - 1;
        counter = mixed % 128;
        if (mixed % 2 == 0) {
            int trap = 10 / 0;
        }
        return result;
    }

    /**
     * Routes to one of the field readers; the selector is derived from the three keys.
     */
    public static Object dispatch(Object[] args, int first, int second, int hash) {
        // For every bit, the two 305-weighted terms together hold as many set bits as ~first plus
        // ~second, whatever the hash is. The sum therefore reduces to first + second, and the
        // identity hash has no effect. For getSdkTransactionId, -701491070 + 701491071 gives 1.
        int selector = (~(first | ~hash) | ~second) * 305
                + ((~(first | second) | ~(first | hash)) * 305 + (second * 306 + (first * 306 + 610)));
        // Selectors map as follows: 1 goes to the transaction id, 2 to the body and 3 to the
        // method. Anything else, including the 0 that getHeaders produces, falls through to the
        // header reader.
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    return headersOf(args);
                }
                return challengeResultOf(args);
            }
            return deviceDataOf(args);
        }
        return sdkTransactionIdOf(args);
    }

    /**
     * Default reader. It returns the header map by reference, so a caller who changes the result
     * changes the map inside the request.
     */
    private static Object headersOf(Object[] args) {
        HttpRequest request = (HttpRequest) args[0];
        int current = HttpRequest.index;
        // doubled is 2*(index|0x31) and negated is -(index^0x31). Their sum, formed below as xor
        // plus twice the and, equals index + 49. The counter becomes (index + 49) % 128.
        int doubled = (current ^ 0x31 | current & 0x31) << 1;
        int negated = -(~current & 0x31 | current & ~0x31);
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        counter = next % 128;
        int parity = next % 2;
        Map<String, List<String>> value = request.headers;
        if (parity == 0) {
            throw null;
        }
        return value;
    }

    /**
     * The keys add up to 1, so dispatch routes to sdkTransactionIdOf.
     */
    public final String getSdkTransactionId() {
        return (String) dispatch(new Object[]{this}, -701491070, 701491071, System.identityHashCode(this));
    }

    /**
     * Reader for selector 2. It never hands out the stored array itself: the caller gets a fresh
     * copy, or null when no body was set.
     */
    private static Object deviceDataOf(Object[] args) {
        HttpRequest request = (HttpRequest) args[0];
        int current = HttpRequest.index;
        int next = ViewRectOffset.subtractMod((current ^ 0x27 | current & 0x27) << 1,
                ~-(~current & 0x27 | current & ~0x27), 1, 128);
        counter = next;
        byte[] body = request.deviceData;
        if (body != null) {
            // (n & 0x1f) + (n | 0x1f) equals n + 31, so index becomes (counter + 31) % 128 before
            // the copy is made.
            int step = (next & 0x1f) + (next | 0x1f);
            HttpRequest.index = step % 128;
            byte[] copy;
            if (step % 2 != 0) {
                copy = Arrays.copyOf(body, body.length);
                int trap = 70 / 0;
            } else {
                // Arrays.copyOf with the full length returns an independent array, so if the
                // caller writes into the returned body the request's body does not change.
                copy = Arrays.copyOf(body, body.length);
            }
            int latest = counter;
            HttpRequest.index = ViewRectOffset.subtractMod(latest & ~3 | ~latest & 3, ~-(-((latest & 3) << 1)), 1, 128);
            return copy;
        }
        // The xor term, minus the inverted negative shifted and-term, minus 1 comes to next + 73.
        // A request without a body therefore sets index to (counter + 73) % 128 and returns null.
        int step = (next & ~0x49 | ~next & 0x49) - ~-(-((next & 0x49) << 1)) - 1;
        HttpRequest.index = step % 128;
        if (step % 2 != 0) {
            int trap = 77 / 0;
        }
        return null;
    }

    /**
     * The keys add up to 0, which matches no explicit case, so dispatch falls through to
     * headersOf.
     */
    public final Map<String, List<String>> getHeaders() {
        return (Map) dispatch(new Object[]{this}, -194309084, 194309084, System.identityHashCode(this));
    }

    /**
     * The keys add up to 3, so dispatch routes to challengeResultOf.
     */
    public final ChallengeResult getChallengeResult() {
        return (ChallengeResult) dispatch(new Object[]{this}, -1520224174, 1520224177,
                System.identityHashCode(this));
    }

    /**
     * The keys add up to 2, so dispatch routes to deviceDataOf, which returns a copy of the body.
     */
    public final byte[] getDeviceData() {
        return (byte[]) dispatch(new Object[]{this}, -857678302, 857678304, System.identityHashCode(this));
    }

    /**
     * Builder for {@link HttpRequest}.
     */
    public static final class Builder {
        /**
         * Byte table that sendKey reads from. The static initializer sets it through sendError.
         */
        private static byte[] keyBytes = null;
        private static int keyOffset = 0;
        /**
         * decodeCounter and decodeIndex are advanced modulo 128 as decodeString runs; nextSlot and
         * slot are advanced the same way by the builder methods. All four are static, so they are
         * shared by every builder.
         */
        private static int decodeCounter;
        private static int decodeIndex;
        private static int nextSlot;
        private static int slot;
        /**
         * Source table from which decodeString reads the characters it transforms, at positions
         * offset through offset + length - 1.
         */
        private static char[] chars;
        /**
         * Constant passed to the mixing helper as its third argument for every character.
         */
        private static long seed;
        byte[] deviceData;
        String sdkTransactionId;
        /**
         * A new builder starts as a GET request with no body and an empty, mutable HashMap of
         * headers.
         */
        ChallengeResult challengeResult = ChallengeResult.GET;
        Map<String, List<String>> headers = new HashMap<>();

        static {
            // sendError runs first so that keyBytes and keyOffset are set before the counters and
            // tables below.
            sendError();
            decodeCounter = 0;
            decodeIndex = 1;
            nextSlot = 0;
            slot = 1;
            chars = new char[]{};
            seed = -6325108501164511084L;
        }

        /**
         * Ignores the three keys. Every call goes to applyChallengeResult, so get, post and set
         * all end up in the same validation.
         */
        public static Object dispatch(Object[] args, int first, int second, int hash) {
            return applyChallengeResult(args);
        }

        /**
         * Decodes {@code length} characters of {@link #chars} starting at {@code offset} into {@code out[0]},
         * using helper methods looked up reflectively and cached.
         */
        private static void decodeString(char key, int offset, int length, Object[] out) {
            try {
                Integer mixKey = -1106061844;
                Integer widenKey = 1019086628;
                Integer advanceKey = 1947342796;
                DecodeState state = new DecodeState();
                // First pass: holds one long per output character, produced by the widen and mix
                // helpers.
                long[] values = new long[length];
                state.position = 0;
                // Each phase advances the decode counters by a fixed step modulo 128. For example,
                // decodeIndex 1 gives decodeCounter 80.
                decodeCounter = (decodeIndex + 79) % 128;
                Throwable failure;
                while (true) {
                    int position = state.position;
                    // The loop leaves this phase only when state.position reaches length. This
                    // method sets the position only when it resets it to 0, so any progress comes
                    // from the advance helper called at the end of each step.
                    if (position >= length) {
                        char[] decoded = new char[length];
                        state.position = 0;
                        decodeIndex = (decodeCounter + 105) % 128;
                        while (true) {
                            int charPosition = state.position;
                            if (charPosition >= length) {
                                out[0] = new String(decoded);
                                return;
                            }
                            // Second pass: narrows each mixed long to a char by keeping its low 16
                            // bits, then calls advance again to move on to the next slot.
                            decoded[charPosition] = (char) (int) values[charPosition];
                            try {
                                Object[] advanceArgs = new Object[2];
                                advanceArgs[1] = state;
                                advanceArgs[0] = state;
                                Map methodCache = ReflectionCache.methodCache;
                                // Helpers are cached by Integer key. Each key's Method is loaded
                                // and resolved only while the cache has no entry for it; after
                                // that, the cached Method is reused.
                                Object advance = methodCache.get(advanceKey);
                                if (advance == null) {
                                    Class target = (Class) ReflectionCache.loadClass((ViewConfiguration.getPressedStateDuration()
                                            >> 16) + 1919, (char) View.MeasureSpec.getMode(0),
                                            29 - TextUtils.getOffsetAfter("", 0));
                                    byte zero = (byte) 0;
                                    byte one = (byte) (zero + 1);
                                    Object[] name = new Object[1];
                                    // With count 0, sendKey builds a one-byte name and never reads
                                    // keyBytes.
                                    sendKey(zero, one, (byte) (one - 1), name);
                                    advance = target.getMethod((String) name[0], Object.class, Object.class);
                                    methodCache.put(advanceKey, advance);
                                }
                                ((Method) advance).invoke(null, advanceArgs);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break;
                            }
                        }
                        break;
                    }
                    decodeIndex = (decodeCounter + 65) % 128;
                    // Reads the encoded character at offset plus the current position. Offset and
                    // length must stay within chars for every call.
                    char encoded = chars[offset + position];
                    Object[] widenArgs;
                    Map methodCache;
                    Object widen;
                    try {
                        widenArgs = new Object[]{(int) encoded};
                        methodCache = ReflectionCache.methodCache;
                        widen = methodCache.get(widenKey);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    Class<Integer> intType = int.class;
                    Long widened;
                    try {
                        if (widen == null) {
                            int classId = Drawable.resolveOpacity(0, 0) + 1774;
                            char classKey = (char) (KeyEvent.getMaxKeyCode() >> 16);
                            float fraction = TypedValue.complexToFloat(0);
                            Class target = (Class) ReflectionCache.loadClass(classId, classKey,
                                    32 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
                            byte zero = (byte) 0;
                            byte same = (byte) zero;
                            Object[] name = new Object[1];
                            sendKey(zero, same, (byte) same, name);
                            widen = target.getMethod((String) name[0], intType);
                            methodCache.put(widenKey, widen);
                        }
                        // The widen helper returns a boxed Long, which becomes the first argument
                        // of the mix step.
                        widened = (Long) ((Method) widen).invoke(null, widenArgs);
                        widened.longValue();
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    long statePosition = state.position;
                    long seedValue = seed;
                    long mixed;
                    try {
                        // The mix helper takes the widened value, the current position, seed and
                        // the key, so the same character decodes differently at each position.
                        Object[] mixArgs = new Object[4];
                        mixArgs[3] = (int) key;
                        mixArgs[2] = seedValue;
                        mixArgs[1] = statePosition;
                        mixArgs[0] = widened;
                        Object mix = methodCache.get(mixKey);
                        if (mix == null) {
                            float fraction = TypedValue.complexToFloat(0);
                            Class target = (Class) ReflectionCache.loadClass((fraction
                                    > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 441,
                                    (char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                                    (ViewConfiguration.getScrollBarSize() >> 8) + 37);
                            Class[] parameterTypes = new Class[4];
                            Class<Long> longType = long.class;
                            parameterTypes[0] = longType;
                            parameterTypes[1] = longType;
                            parameterTypes[2] = longType;
                            parameterTypes[3] = intType;
                            mix = target.getMethod("", parameterTypes);
                            methodCache.put(mixKey, mix);
                        }
                        mixed = (Long) ((Method) mix).invoke(null, mixArgs);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    values[position] = mixed;
                    try {
                        Object[] advanceArgs = new Object[2];
                        advanceArgs[1] = state;
                        advanceArgs[0] = state;
                        Object advance = methodCache.get(advanceKey);
                        if (advance == null) {
                            Class target = (Class) ReflectionCache.loadClass(1919
                                    - Color.alpha(0), (char) (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                    (byte) KeyEvent.getModifierMetaStateMask() + 30);
                            byte zero = (byte) 0;
                            byte one = (byte) (zero + 1);
                            Object[] name = new Object[1];
                            sendKey(zero, one, (byte) (one - 1), name);
                            advance = target.getMethod((String) name[0], Object.class, Object.class);
                            methodCache.put(advanceKey, advance);
                        }
                        ((Method) advance).invoke(null, advanceArgs);
                        continue;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                    break;
                }
                // Reflection wraps a helper's exceptions, so the cause is thrown when there is
                // one; otherwise the original failure is thrown.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            } catch (Throwable thrown) {
                // rethrow throws the Throwable unchanged without declaring it, so checked
                // exceptions leave this method unwrapped.
                throw rethrow(thrown);
            }
        }

        /**
         * Sets POST and a copy of deviceData through applyChallengeResult. That method throws
         * IllegalArgumentException when POST turns out not to permit a body, or to require one
         * that is null.
         */
        public final Builder post(byte[] deviceData) {
            int step = nextSlot + 103;
            slot = step % 128;
            if (step % 2 == 0) {
                Builder builder = (Builder) dispatch(new Object[]{this,
                        ChallengeResult.POST, deviceData}, -886872425, 886872425, System.identityHashCode(this));
                throw null;
            }
            return (Builder) dispatch(new Object[]{this, ChallengeResult.POST, deviceData},
                    -886872425, 886872425, System.identityHashCode(this));
        }

        public final Builder setHeaders(Map<String, List<String>> map) {
            int current = nextSlot;
            // Stores the caller's map itself, including null, without copying it. The built
            // request will share this same map object.
            headers = map;
            int step = current + 57;
            slot = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return this;
        }

        /**
         * Accepts only a non-empty id. A whitespace-only string passes, because only isEmpty is
         * checked.
         */
        public final Builder setSdkTransactionId(String sdkTransactionId) {
            nextSlot = (slot + 69) % 128;
            // The null case and the empty case each throw a NullPointerException, but each takes
            // its message from a different slice of the character table.
            if (sdkTransactionId != null) {
                if (!sdkTransactionId.isEmpty()) {
                    this.sdkTransactionId = sdkTransactionId;
                    nextSlot = (slot + 23) % 128;
                    return this;
                }
                long uptime = SystemClock.uptimeMillis();
                char key = (char) ((uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 59426);
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                int offset = 12 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                int length = 13 - TextUtils.getTrimmedLength("");
                Object[] message = new Object[1];
                decodeString(key, offset, length, message);
                String text = ((String) message[0]).intern();
                throw new NullPointerException(text);
            }
            float maxVolume = AudioTrack.getMaxVolume();
            char key = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
            int offset = TextUtils.lastIndexOf("", '0') + 1;
            int length = (ViewConfiguration.getWindowTouchSlop() >> 8) + 12;
            Object[] message = new Object[1];
            decodeString(key, offset, length, message);
            String text = ((String) message[0]).intern();
            throw new NullPointerException(text);
        }

        /**
         * Sets the method and a copy of the body after checking that the method allows or needs a body.
         */
        private static Object applyChallengeResult(Object[] args) {
            // Expects args as [builder, method, body]. The builder is changed only after every
            // check has passed, so a rejected call leaves it as it was.
            Builder builder = (Builder) args[0];
            ChallengeResult result = (ChallengeResult) args[1];
            byte[] body = (byte[]) args[2];
            // A null method is rejected with a NullPointerException at the end of this method.
            if (result != null) {
                bodyCheck: {
                    // A body is allowed only when ChallengeResult.permitsBody accepts the method.
                    // Otherwise the message is built as decoded prefix, then the method, then
                    // decoded suffix, and an IllegalArgumentException is thrown.
                    if (body != null) {
                        int step = slot + 49;
                        nextSlot = step % 128;
                        if (step % 2 != 0) {
                            boolean permitted = ChallengeResult.permitsBody(result);
                            int trap = 36 / 0;
                            if (permitted) {
                                break bodyCheck;
                            }
                        } else if (ChallengeResult.permitsBody(result)) {
                            break bodyCheck;
                        }
                        StringBuilder message = new StringBuilder();
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        char key = (char) (-1 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
                        int offset = Gravity.getAbsoluteGravity(0, 0) + 40;
                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        int length = 7
                                - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
                        Object[] prefix = new Object[1];
                        decodeString(key, offset, length, prefix);
                        StringBuilder withMethod = message.append(((String) prefix[0]).intern()).append(result);
                        long cpuTime = android.os.Process.getElapsedCpuTime();
                        char suffixKey = (char) (15970 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
                        int suffixOffset = 47 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                        int suffixLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 30;
                        Object[] suffix = new Object[1];
                        decodeString(suffixKey, suffixOffset, suffixLength, suffix);
                        String text = withMethod.append(((String) suffix[0]).intern()).toString();
                        throw new IllegalArgumentException(text);
                    }
                }
                // The opposite check: a method that ChallengeResult.requiresBody marks must be
                // given a non-null body.
                if (body == null && ChallengeResult.requiresBody(result)) {
                    StringBuilder message = new StringBuilder();
                    char key = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int offset = 41 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1);
                    int length = 7 - TextUtils.getCapsMode("", 0, 0);
                    Object[] prefix = new Object[1];
                    decodeString(key, offset, length, prefix);
                    StringBuilder withMethod = message.append(((String) prefix[0]).intern()).append(result);
                    char suffixKey = (char) (View.resolveSize(0, 0) + 42794);
                    int suffixOffset = KeyEvent.normalizeMetaState(0) + 77;
                    float distance = PointF.length(0.0F, 0.0F);
                    int suffixLength = (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1) + 26;
                    Object[] suffix = new Object[1];
                    decodeString(suffixKey, suffixOffset, suffixLength, suffix);
                    String text = withMethod.append(((String) suffix[0]).intern()).toString();
                    throw new IllegalArgumentException(text);
                }
                // Only after both checks pass are the method and the body stored. A null body
                // clears any body left from an earlier call.
                builder.challengeResult = result;
                byte[] copy;
                if (body != null) {
                    int step = slot + 35;
                    nextSlot = step % 128;
                    if (step % 2 != 0) {
                        copy = Arrays.copyOf(body, body.length);
                        int trap = 3 / 0;
                    } else {
                        // The builder keeps a copy, so if the caller later changes the array,
                        // neither the builder nor the built request sees the change.
                        copy = Arrays.copyOf(body, body.length);
                    }
                } else {
                    copy = null;
                }
                builder.deviceData = copy;
                nextSlot = (slot + 47) % 128;
                return builder;
            }
            char key = (char) (ViewConfiguration.getTouchSlop() >> 8);
            int offset = 25 - Color.alpha(0);
            int length = TextUtils.indexOf("", "") + 15;
            Object[] message = new Object[1];
            decodeString(key, offset, length, message);
            String text = ((String) message[0]).intern();
            throw new NullPointerException(text);
        }

        /**
         * Sets GET with a null body. A body from an earlier post is dropped, and the call is
         * rejected if GET requires a body.
         */
        public final Builder get() {
            int step = slot + 109;
            nextSlot = step % 128;
            if (step % 2 != 0) {
                Builder builder = (Builder) dispatch(new Object[]{this,
                        ChallengeResult.GET, null}, -886872425, 886872425, System.identityHashCode(this));
                throw null;
            }
            return (Builder) dispatch(new Object[]{this, ChallengeResult.GET, null},
                    -886872425, 886872425, System.identityHashCode(this));
        }

        /**
         * The only required field is the transaction id. Method and headers already have defaults,
         * and the body may stay null.
         */
        public final HttpRequest build() {
            int step = nextSlot + 83;
            slot = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            if (sdkTransactionId != null) {
                // The builder is left as it is, so it can build further requests. Those requests
                // share its header map but not its body array.
                HttpRequest request = new HttpRequest(this);
                nextSlot = (slot + 121) % 128;
                return request;
            }
            // When no id has been set, this throws IllegalStateException with a decoded message
            // instead of a NullPointerException.
            char key = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
            int offset = ViewConfiguration.getScrollBarSize() >> 8;
            int length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 12;
            Object[] message = new Object[1];
            decodeString(key, offset, length, message);
            String text = ((String) message[0]).intern();
            throw new IllegalStateException(text);
        }

        /**
         * Same path as get and post, but with any method and body. All the checks in
         * applyChallengeResult still apply.
         */
        private Builder set(ChallengeResult challengeResult, byte[] deviceData) {
            return (Builder) dispatch(new Object[]{this, challengeResult, deviceData}, -886872425,
                    886872425, System.identityHashCode(this));
        }

        /**
         * Builds a name from {@link #keyBytes} as running sums starting at a derived value.
         */
        private static void sendKey(int count, short start, byte offset, Object[] out) {
            byte[] source = keyBytes;
            // The output length is 1 - 4*count, so count 0 gives exactly one byte, and a positive
            // count gives a negative size and fails.
            int length = 1 - count * 4;
            int position = offset * 2 + 4;
            int value = start * 5 + 108;
            byte[] result = new byte[length];
            int current;
            int written;
            // When there is no table, the first output byte also includes the starting position,
            // and that position moves on by one.
            if (source == null) {
                current = value + position++;
                written = 0;
            } else {
                current = value;
                written = 0;
            }
            // Each later byte is the previous one plus the next byte in keyBytes, starting at the
            // given position. The first byte is written before anything is read from the table.
            while (true) {
                int next = written + 1;
                result[written] = (byte) current;
                if (next == length) {
                    out[0] = new String(result, 0);
                    return;
                }
                byte delta = source[position];
                position++;
                current = delta + current;
                written = next;
            }
        }

        /**
         * Resets keyBytes to an empty table and sets keyOffset. It is also called from the static
         * initializer.
         */
        public static void sendError() {
            keyBytes = new byte[]{};
            keyOffset = 222;
        }

        /**
         * Generic sneaky throw: the unchecked cast to T lets any Throwable leave without being
         * declared. The RuntimeException return type only lets callers write throw rethrow(x); the
         * method never returns.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
