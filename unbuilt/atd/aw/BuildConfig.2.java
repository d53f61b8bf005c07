package atd.aw;
import android.telephony.cdma.CdmaCellLocation;
import android.view.ViewConfiguration;

import com.adyen.threeds2.exception.InvalidInputException;
import java.security.InvalidParameterException;

public final class BuildConfig {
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
