/*
 * Opens HTTP connections from a URL string, wraps each with Firebase Performance instrumentation,
 * and gives every HTTPS connection one shared SSLSocketFactory built in the static initializer;
 * other connections go to the subclass hook wrapConnection. The static initializer fills the key
 * fields and byteTable before it builds that factory. If building it throws
 * NoSuchAlgorithmException or KeyManagementException, decodeString produces the message for the
 * RuntimeException that wraps the failure. decodeString and decodeName read the static tables and
 * keys, and decodeString finds helper methods by reflection, storing them in the shared
 * ReflectionCache.methodCache under int keys. Several static counters are stepped modulo 128
 * across these methods and shared by all instances.
 */
package atd.network;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import atd.codec.DecodeState;
import atd.runtime.ReflectionCache;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Subclasses supply only wrapConnection; the HTTPS path returns its connection without calling
 * that hook.
 */
abstract class HttpConnectionFactory {
    /**
     * Delta bytes read by decodeName when it builds a name longer than one byte.
     */
    private static byte[] stringBytes;
    /**
     * Byte data read by decodeString; when it is non-null, decodeString uses it instead of
     * shortTable.
     */
    private static byte[] byteTable;
    /**
     * Read by decodeString only when byteTable is null; nothing in this class assigns it.
     */
    private static short[] shortTable;
    private static int keyB;
    private static int seedA;
    private static int keyC;
    private static final SSLSocketFactory sslSocketFactory;
    /**
     * These four counters always stay in 0..127 because each update takes the result modulo 128.
     */
    private static int stateCounter = 0;
    private static int stateIndex = 1;
    private static int flagIndex = 0;
    private static int flagCounter = 1;
    private static int tableOffset;

    static {
        // The tables and keys are set before TlsSocketFactory is created so that the catch block
        // can run decodeString with them already filled.
        initStringBytes();
        stateCounter = 0;
        stateIndex = 1;
        flagIndex = 0;
        flagCounter = 1;
        initTables();
        try {
            // Created once per class load and shared by every openConnection call; because the
            // field is final, the catch block must throw rather than leave it unassigned.
            sslSocketFactory = new TlsSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // Decode the error message
            int idx1 = TextUtils.lastIndexOf("", '0') - 23;

            // complexToFloat(0) is 0.0, so the sign term adds 0 and idx2 equals the constant.
            float f = TypedValue.complexToFloat(0);
            int idx2 = -1424610682 + (f > 0.0F ? 1 : f == 0.0F ? 0 : -1);

            short idx5 = (short) TextUtils.indexOf("", "", 0);

            long l = ViewConfiguration.getGlobalActionKeyTimeout();
            int idx3 = -901790469 - (l < 0L ? -1 : l == 0L ? 0 : 1);

            byte idx6 = (byte) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);

            Object[] result = new Object[1];
            decodeString(idx1, idx2, idx5, idx3, idx6, result);
            // The built message is interned, and the original exception is kept as the cause.
            String message = ((String) result[0]).intern();
            throw new RuntimeException(message, e);
        }
        // flagCounter was just set to 1, so idx is 64, which is even; flagIndex becomes 64 and the
        // throw null branch is not taken.
        int idx = flagCounter + 63;
        flagIndex = idx % 128;
        if (idx % 2 != 0) {
            throw null;
        }
    }

    /**
     * Sets the three int keys and gives byteTable an empty array; shortTable is not touched here.
     */
    public static void initTables() {
        keyB = -1749331464;
        seedA = -1568970007;
        keyC = -158154941;
        byteTable = new byte[]{};
    }

    public static void initStringBytes() {
        stringBytes = new byte[]{};
        tableOffset = 8;
    }

    /**
     * Decodes a string from the encoded tables into outputArray[0].
     */
    private static void decodeString(int keyParam1, int keyParam2, short keyParam3, int startIndex, byte keyParam5, Object[] outputArray) {
        // Keys into ReflectionCache.methodCache: methodIndex2 holds a static method taking two
        // ints, methodIndex1 one taking an int and returning a Byte, and setIndex one taking four
        // arguments.
        int setIndex = -1793105104;
        int methodIndex1 = -844142059;
        int methodIndex2 = 557807898;
        // Holds index, count, current and previous across the decoding loop, and is also passed to
        // the reflected four-argument method.
        DecodeState decodeState = new DecodeState();
        StringBuilder sb = new StringBuilder();

        int tempIndex = seedA;

        try {
            Object[] argsForReflection = new Object[2];
            argsForReflection[1] = tempIndex;
            argsForReflection[0] = keyParam1;

            // Lookup method 1
            Map cache = ReflectionCache.methodCache;
            Object resultLookup = cache.get(methodIndex2);
            // On a cache miss, the class comes from ReflectionCache.loadClass and the method name
            // from decodeName; storing the result lets later calls skip the lookup.
            if (resultLookup == null) {
                // Reflection bootstrap
                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                Class obtainedClass = (Class) ReflectionCache.loadClass(
                        (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 2105,
                        (char) (22043 - AndroidCharacter.getMirror('0')),
                        31 - ExpandableListView.getPackedPositionGroup(0L));
                Object[] reflMethodName = new Object[1];
                decodeName((byte) 0, (byte) 0, (byte) 1, reflMethodName);
                resultLookup = obtainedClass.getMethod((String) reflMethodName[0], int.class, int.class);
                cache.put(methodIndex2, resultLookup);
            }
            // Invoked with a null receiver, so the method must be static. A result of -1 selects
            // the table path below; any other value is used directly as the character count.
            int decodedLength = (Integer) ((Method) resultLookup).invoke(null, argsForReflection);

            boolean shouldReflect;
            if (decodedLength == -1) {
                stateCounter = (stateIndex + 71) % 128;
                shouldReflect = true;
            } else {
                shouldReflect = false;
            }

            if (shouldReflect) {
                byte[] encodedBytes = byteTable;

                // Each byte is mapped through the reflected one-int method into a new local array;
                // byteTable itself is not changed, and later reads below still use byteTable.
                if (encodedBytes != null) {
                    // Decrypting table through the reflected method
                    int length = encodedBytes.length;
                    byte[] decryptedBytes = new byte[length];
                    for (int i = 0; i < length; i++) {
                        byte encodedByte = encodedBytes[i];
                        Object[] byteArgs = {(int) encodedByte};

                        Object lookupKey = cache.get(methodIndex1);
                        if (lookupKey == null) {
                            int classId = Color.alpha(0) + 2936;

                            long curThreadTime = SystemClock.currentThreadTimeMillis();
                            char classIdKey = (char) (1 - (curThreadTime < -1L ? -1 : curThreadTime == -1L ? 0 : 1));

                            int methodIndex3 = 33 - (ViewConfiguration.getTapTimeout() >> 16);

                            lookupKey = ((Class) ReflectionCache.loadClass(classId, classIdKey, methodIndex3)).getMethod("", int.class);
                            cache.put(methodIndex1, lookupKey);
                        }
                        decryptedBytes[i] = (Byte) ((Method) lookupKey).invoke(null, byteArgs);
                    }
                    encodedBytes = decryptedBytes;
                }

                if (encodedBytes != null) {
                    int counter = stateIndex + 91;
                    stateCounter = counter % 128;
                    int decoded;
                    // Both branches look up an index with the reflected two-int method using
                    // (startIndex, keyB) and read byteTable there; they differ only in how the
                    // byte is combined with the constant and seedA.
                    if (counter % 2 != 0) {
                        byte[] byteData = byteTable;
                        int sum = keyB;

                        Object[] indexArgs = new Object[2];
                        indexArgs[1] = sum;
                        indexArgs[0] = startIndex;
                        Object resultObj = cache.get(methodIndex2);
                        if (resultObj == null) {
                            int classIndex = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 2105;
                            long curTime = ViewConfiguration.getGlobalActionKeyTimeout();
                            char classKey = (char) ((curTime < 0L ? -1 : curTime == 0L ? 0 : 1) + 21994);

                            int sizeDiff = TextUtils.lastIndexOf("", '0') + 32;

                            Class tempClass = (Class) ReflectionCache.loadClass(classIndex, classKey, sizeDiff);
                            Object[] nameArray = new Object[1];
                            decodeName((byte) 0, (byte) 0, (byte) 1, nameArray);
                            resultObj = tempClass.getMethod((String) nameArray[0], int.class, int.class);
                            cache.put(methodIndex2, resultObj);
                        }
                        int index = (Integer) ((Method) resultObj).invoke(null, indexArgs);
                        decoded = (byte) (int) (byteData[index] | 0xf6ad18f9a27b6afeL)
                                << (int) (seedA ^ 0xf6ad18f9a27b6afeL);
                    } else {
                        byte[] byteData2 = byteTable;
                        int intA = keyB;

                        Object[] indexArgs = new Object[2];
                        indexArgs[1] = intA;
                        indexArgs[0] = startIndex;
                        Object resultObj2 = cache.get(methodIndex2);
                        if (resultObj2 == null) {
                            long sden = SystemClock.elapsedRealtimeNanos();
                            int classKey2 = (sden < 0L ? -1 : sden == 0L ? 0 : 1) + 2104;

                            char idx = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 21995);

                            int offset = 31 - Color.green(0);

                            Class anotherClass = (Class) ReflectionCache.loadClass(classKey2, idx, offset);
                            Object[] tempArray = new Object[1];
                            decodeName((byte) 0, (byte) 0, (byte) 1, tempArray);
                            resultObj2 = anotherClass.getMethod((String) tempArray[0], int.class, int.class);
                            cache.put(methodIndex2, resultObj2);
                        }
                        int index = (Integer) ((Method) resultObj2).invoke(null, indexArgs);
                        decoded = (byte) (int) (byteData2[index] ^ 0xf6ad18f9a27b6afeL)
                                + (int) (seedA ^ 0xf6ad18f9a27b6afeL);
                    }
                    // The result is cut to a signed byte, so the count lies in -128..127.
                    decodedLength = (byte) decoded;
                    stateCounter = (stateIndex + 5) % 128;
                } else {
                    // Only reached when byteTable is null; the count then comes from shortTable at
                    // startIndex offset by keyB mixed with the constant.
                    decodedLength = (short) ((short) (int) (shortTable[startIndex
                            + (int) (keyB ^ 0xf6ad18f9a27b6afeL)] ^ 0xf6ad18f9a27b6afeL)
                            + (int) (seedA ^ 0xf6ad18f9a27b6afeL));
                }
            }

            // A count of zero or less skips decoding, so outputArray[0] gets an empty string.
            if (decodedLength > 0) {
                int extra = shouldReflect ? 1 : 0;
                // The start index is near the end of the run, because the loop below reads entries
                // while decrementing index.
                decodeState.index = startIndex + decodedLength - 2 + (int) (keyB ^ 0xf6ad18f9a27b6afeL) + extra;

                int arg2 = keyC;
                Object resultBuilder;

                {
                    Object[] reflectArgs = new Object[4];
                    reflectArgs[3] = sb;
                    reflectArgs[2] = arg2;
                    reflectArgs[1] = keyParam2;
                    reflectArgs[0] = decodeState;

                    Object reflObj = cache.get(setIndex);
                    if (reflObj == null) {
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        int classIndex3 = 2137 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);

                        char shiftChar = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);

                        int offsetClassIndex = 28 - (android.os.Process.myTid() >> 22);

                        Class obtainedClass = (Class) ReflectionCache.loadClass(classIndex3, shiftChar, offsetClassIndex);
                        Object[] tempArray = new Object[1];
                        decodeName((byte) 0, (byte) 0, (byte) 0, tempArray);
                        reflObj = obtainedClass.getMethod((String) tempArray[0], Object.class, int.class, int.class, Object.class);
                        cache.put(setIndex, reflObj);
                    }
                    // The result is cast to StringBuilder below, so the reflected method must
                    // return one; the first character appended is whatever decodeState.current
                    // holds after this call.
                    resultBuilder = ((Method) reflObj).invoke(null, reflectArgs);
                }

                // StringBuilder.append(char)
                ((StringBuilder) resultBuilder).append(decodeState.current);
                decodeState.previous = decodeState.current;

                byte[] encodedDataBytes = byteTable;
                if (encodedDataBytes != null) {
                    int idxTemp = stateCounter + 63;
                    stateIndex = idxTemp % 128;
                    int len1;
                    byte[] byteBuffer;
                    // Both parity branches allocate the same copy; the branch only advances
                    // stateIndex.
                    if (idxTemp % 2 == 0) {
                        len1 = encodedDataBytes.length;
                        byteBuffer = new byte[len1];
                    } else {
                        len1 = encodedDataBytes.length;
                        byteBuffer = new byte[len1];
                    }
                    for (int j = 0; j < len1; j++) {
                        byteBuffer[j] = (byte) (int) (encodedDataBytes[j] ^ 0xf6ad18f9a27b6afeL);
                    }
                    stateIndex = (stateCounter + 81) % 128;
                    encodedDataBytes = byteBuffer;
                }

                // idxVar 0 makes the loop read byteTable, and 1 makes it read shortTable.
                int idxVar = encodedDataBytes != null ? 0 : 1;
                // Starts at 1 because the first character has already been appended.
                decodeState.count = 1;

                // Each character is the previous one plus (entry + keyParam3) XOR keyParam5. For
                // example, previous 65 with a sum of 3 and keyParam5 of 1 gives 65 + 2 = 67.
                while (decodeState.count < decodedLength) {
                    stateCounter = (stateIndex + 89) % 128;
                    if (idxVar == 0) {
                        byte bval = (byte) (int) (byteTable[decodeState.index--] ^ 0xf6ad18f9a27b6afeL);
                        decodeState.current = (char) (decodeState.previous + ((byte) (bval + keyParam3) ^ keyParam5));
                    } else {
                        short chVal = (short) (int) (shortTable[decodeState.index--] ^ 0xf6ad18f9a27b6afeL);
                        decodeState.current = (char) (decodeState.previous + ((short) (chVal + keyParam3) ^ keyParam5));
                    }
                    sb.append(decodeState.current);
                    decodeState.previous = decodeState.current;
                    decodeState.count++;
                }
            }

            outputArray[0] = sb.toString();
        } catch (Throwable ex) {
            // Reflective calls wrap failures in InvocationTargetException, so any throwable that
            // has a cause is unwrapped before being rethrown unchecked.
            Throwable cause = ex.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(ex);
        }
    }

    // Builds a reflected method name from stringBytes into out[0]
    private static void decodeName(byte b0, int b1, short s0, Object[] out) {
        // With b0 at 0, which is what every call here passes, the buffer holds one byte and the
        // loop returns after the first write without reading stringBytes.
        byte[] name = stringBytes;
        int key = b0 * 4;
        int b1Len = b1 * 4;
        int v1 = 3 - b1Len;
        int v2 = 121 - s0 * 7;
        byte[] buffer = new byte[key + 1];
        int idx;
        if (name == null) {
            idx = 0;
            // Only when stringBytes is null does the first byte come from v1 + key instead of 121
            // - s0 * 7.
            v2 = v1 + key;
        } else {
            idx = 0;
        }
        while (true) {
            buffer[idx] = (byte) v2;
            v1++;
            if (idx == key) {
                // This String constructor uses each byte as a character's low eight bits and the
                // given 0 as its high byte.
                out[0] = new String(buffer, 0);
                return;
            }
            idx++;
            v2 += name[v1];
        }
    }

    // Opens a connection; HTTPS connections get the custom SSL socket factory, others go to wrapConnection
    public final HttpURLConnection openConnection(String urlString) throws IOException {
        // The result of instrument is cast to HttpURLConnection, so the URL must open an HTTP or
        // HTTPS connection.
        HttpURLConnection conn = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(new URL(urlString)
                .openConnection());

        if (conn instanceof HttpsURLConnection) {
            flagCounter = (flagIndex + 59) % 128;
            HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
            // Set before the connection is used, so its TLS sockets come from the shared factory.
            httpsConn.setSSLSocketFactory(sslSocketFactory);
            // flagIndex starts at 64 and each update keeps it even, so flagCounter is odd and idx
            // is even; for example, 64 gives flagCounter 123 and idx 212. The division branch
            // therefore never runs.
            int idx = flagCounter + 89;
            flagIndex = idx % 128;
            if (idx % 2 != 0) {
                int dummy = 85 / 0;
            }
            return httpsConn;
        }
        // Non-HTTPS connections are returned exactly as the subclass hook returns them.
        return wrapConnection(conn);
    }

    public HttpConnectionFactory() {}

    /**
     * Receives the already instrumented non-HTTPS connection and must return the connection that
     * openConnection hands back.
     */
    public abstract HttpURLConnection wrapConnection(HttpURLConnection connection);

    /**
     * T is inferred as an unchecked type at each call site, so checked throwables pass through
     * without a throws clause. The RuntimeException return type lets callers write throw
     * sneakyThrow(...), which the compiler treats as ending the method.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
