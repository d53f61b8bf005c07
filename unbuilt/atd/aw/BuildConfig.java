package atd.aw;
import android.graphics.Color;
import android.graphics.PointF;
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

import com.adyen.threeds2.exception.InvalidInputException;
import java.lang.reflect.Method;
import java.security.InvalidParameterException;
import java.util.Map;
import java.util.UUID;

public final class BuildConfig {
    private static int cursor;
    private static int cursorBase;
    private static int getDeviceData;
    private static int getSDKReferenceNumber;
    private static char[] getSDKTransactionID;
    private static long getSDKAppID;

    public static void AuthenticationRequestParameters(String value, atd.errors.getDeviceData data) throws InvalidInputException {
        getSDKReferenceNumber = (getDeviceData + 43) % 128;
        getSDKTransactionID(value, data);
        UUID uuid;
        try {
            uuid = UUID.fromString(value);
        } catch (IllegalArgumentException e) {
            float length = PointF.length(0.0F, 0.0F);
            char key = (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
            int offset = View.combineMeasuredStates(0, 0) + 14;
            float minVolume = AudioTrack.getMinVolume();
            int messageLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 16;
            Object[] result = new Object[1];
            decodeFromTableD(key, offset, messageLength, result);
            String message = ((String) result[0]).intern();
            new InvalidParameterException(message);
            throw data.getSDKTransactionID();
        }
        int counter = getSDKReferenceNumber + 77;
        getDeviceData = counter % 128;
        if (counter % 2 != 0) {
            uuid.toString().equalsIgnoreCase(value);
            throw null;
        }
        // The value must be the canonical form of the parsed UUID
        if (uuid.toString().equalsIgnoreCase(value)) {
            int nextCounter = getDeviceData + 47;
            getSDKReferenceNumber = nextCounter % 128;
            if (nextCounter % 2 == 0) {
                int unused = 31 / 0;
            }
            return;
        }
        float minVolume = AudioTrack.getMinVolume();
        char key = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 4859);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int offset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 29;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int messageLength = 28 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        Object[] result = new Object[1];
        decodeFromTableD(key, offset, messageLength, result);
        String message = ((String) result[0]).intern();
        new InvalidParameterException(message);
        throw data.getSDKTransactionID();
    }

    // Decodes length chars of the table starting at offset with the given key; the result goes to result[0]
    private static void decodeFromTableD(char key, int offset, int length, Object[] result) {
        try {
            Integer mixMethodKey = -1106061844;
            Integer charMethodKey = 1019086628;
            Integer advanceMethodKey = 1947342796;
            atd.aw.BuildConfig state = new atd.aw.BuildConfig();
            long[] values = new long[length];
            state.getDeviceData = 0;
            Throwable e;
            while (true) {
                int index = state.getDeviceData;
                if (index >= length) {
                    char[] chars = new char[length];
                    state.getDeviceData = 0;
                    while (true) {
                        int charIndex = state.getDeviceData;
                        if (charIndex >= length) {
                            String decoded = new String(chars);
                            int counter = cursorBase + 113;
                            cursor = counter % 128;
                            if (counter % 2 != 0) {
                                throw null;
                            }
                            result[0] = decoded;
                            return;
                        }
                        cursor = (cursorBase + 3) % 128;
                        chars[charIndex] = (char) (int) values[charIndex];
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Map methodCache = atd.reflection.getMessageVersion.timedout;
                            Object method = methodCache.get(advanceMethodKey);
                            if (method == null) {
                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                Class targetClass = (Class) atd.reflection.getMessageVersion.getSDKTransactionID(1920
                                        - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                        (char) Color.green(0), (ViewConfiguration.getEdgeSlop() >> 16) + 29);
                                byte tableStart = (byte) 0;
                                byte tableStep = (byte) tableStart;
                                Object[] nameHolder = new Object[1];
                                decodeMethodName(tableStart, tableStep, (byte) (tableStep + 1), nameHolder);
                                method = targetClass.getMethod((String) nameHolder[0], Object.class, Object.class);
                                methodCache.put(advanceMethodKey, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            e = thrown;
                            break;
                        }
                    }
                    break;
                }
                char encoded = getSDKTransactionID[offset + index];
                Object[] args;
                Map methodCache;
                Object method;
                try {
                    args = new Object[]{(int) encoded};
                    methodCache = atd.reflection.getMessageVersion.timedout;
                    method = methodCache.get(charMethodKey);
                } catch (Throwable thrown) {
                    e = thrown;
                    break;
                }
                Class<Integer> intType = int.class;
                Long charValue;
                try {
                    if (method == null) {
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class targetClass = (Class) atd.reflection.getMessageVersion.getSDKTransactionID((packedPositionForChild
                                < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1775, (char) Color.alpha(0),
                                32 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                        byte tableStart = (byte) 0;
                        byte tableStep = (byte) tableStart;
                        Object[] nameHolder = new Object[1];
                        decodeMethodName(tableStart, tableStep, (byte) tableStep, nameHolder);
                        method = targetClass.getMethod((String) nameHolder[0], intType);
                        methodCache.put(charMethodKey, method);
                    }
                    charValue = (Long) ((Method) method).invoke(null, args);
                    charValue.longValue();
                } catch (Throwable thrown) {
                    e = thrown;
                    break;
                }
                long position = state.getDeviceData;
                long seed = BuildConfig.getSDKAppID;
                long longValue;
                try {
                    Object[] mixArgs = new Object[4];
                    mixArgs[3] = (int) key;
                    mixArgs[2] = seed;
                    mixArgs[1] = position;
                    mixArgs[0] = charValue;
                    Object mixMethod = methodCache.get(mixMethodKey);
                    if (mixMethod == null) {
                        int classIndex = 441 - KeyEvent.getDeadChar(0, 0);
                        char classKey = (char) Gravity.getAbsoluteGravity(0, 0);
                        float complexToFloat = TypedValue.complexToFloat(0);
                        Class targetClass = (Class) atd.reflection.getMessageVersion.getSDKTransactionID(classIndex, classKey,
                                (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 37);
                        Class[] paramTypes = new Class[4];
                        Class<Long> longType = long.class;
                        paramTypes[0] = longType;
                        paramTypes[1] = longType;
                        paramTypes[2] = longType;
                        paramTypes[3] = intType;
                        mixMethod = targetClass.getMethod("n", paramTypes);
                        methodCache.put(mixMethodKey, mixMethod);
                    }
                    longValue = (Long) ((Method) mixMethod).invoke(null, mixArgs);
                } catch (Throwable thrown) {
                    e = thrown;
                    break;
                }
                values[index] = longValue;
                try {
                    Object[] advanceArgs = new Object[2];
                    advanceArgs[1] = state;
                    advanceArgs[0] = state;
                    Object advanceMethod = methodCache.get(advanceMethodKey);
                    if (advanceMethod == null) {
                        Class targetClass = (Class) atd.reflection.getMessageVersion.getSDKTransactionID(TextUtils.indexOf("",
                                '0', 0, 0) + 1920, (char) KeyEvent.getDeadChar(0, 0),
                                TextUtils.indexOf("", '0', 0, 0) + 30);
                        byte tableStart = (byte) 0;
                        byte tableStep = (byte) tableStart;
                        Object[] nameHolder = new Object[1];
                        decodeMethodName(tableStart, tableStep, (byte) (tableStep + 1), nameHolder);
                        advanceMethod = targetClass.getMethod((String) nameHolder[0], Object.class, Object.class);
                        methodCache.put(advanceMethodKey, advanceMethod);
                    }
                    ((Method) advanceMethod).invoke(null, advanceArgs);
                    continue;
                } catch (Throwable thrown) {
                    e = thrown;
                }
                break;
            }
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    private static int state;
    private static int lastState;
    private static byte[] encodedStrings = null;
    private static int initialOffset;
    private static byte[] rawBytes;
    private static int rawBytesOffset = 0;
    private static long appId;
        private static char[] charBuffer;

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    // Builds a string from rawBytes by summing successive bytes; the result goes to objArr[0].
    private static void decodeFromTableD(byte b, short s, int i, Object[] objArr) {
		byte[] tableD = rawBytes;
        int i4 = i * 5 + 108;
        int i3 = s * 2;
        int index = b * 3 + 4;
		byte[] dst = new byte[i3 + 1];
        int i2 = -1;
        if (tableD == null) {
            i4 = i3 + i4;
            index++;
        }
        while (true) {
            i2++;
            dst[i2] = (byte) i4;
            if (i2 != i3) {
                i4 += tableD[index++];
            } else {
                objArr[0] = new String(dst, 0);
                return;
            }
        }
    }

    // Builds a string from encodedStrings by subtracting successive bytes; the result goes to objArr[0].
    private static void decodeFromTableA(short s, int i, short s2, Object[] objArr) {
        int i2 = i + 4;
        i = s + 103;
        byte[] tableA = encodedStrings;
        byte[] dst = new byte[21 - s2];
        if (tableA == null) {
            i = i2 + -i - 3;
        }
        int i3 = 0;
        while (true) {
            dst[i3] = (byte) i;
            int i4 = i3 + 1;
            if (i4 == dst.length) {
                objArr[0] = new String(dst, 0);
                return;
            }
            i2++;
            i += -tableA[i2] - 3;
            i3 = i4;
        }
    }

    public static void failWithNull(Object obj, atd.error.InputErrors errors) throws InvalidInputException {
        int i = (state + 49) % 128;
        lastState = i;
        if (obj != null) {
            i += 31;
            state = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
            return;
        }
        char c = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        int i1 = ViewConfiguration.getMaximumFlingVelocity() >> 16;
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int i2 = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 14;
        Object[] objArr = new Object[1];
        decodeString(c, i1, i2, objArr);
        String str = ((String) objArr[0]).intern();
        new InvalidParameterException(str);
        throw errors.missingValueError();
    }

    public static void validateIndex(int i, atd.error.InputErrors errors) throws InvalidInputException {
        int i2 = state;
        lastState = (i2 + 109) % 128;
        if (i < 5) {
            i2 += 63;
            lastState = i2 % 128;
            throw errors.invalidLengthError();
        }
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[0];
        initialOffset = 62;
    }

    public static void initRawBytes() {
        rawBytes = new byte[0];
        rawBytesOffset = 125;
    }
}
