/*
 * Sends HTTP requests through HttpURLConnection and turns each reply into an HttpResponse. The
 * public execute call and the private wrappers all go through dispatch, which picks one of four
 * static workers from its numeric arguments and passes them an Object array. fetch opens a
 * configured connection, writes any request body, reads the reply and disconnects. readResponse
 * builds the response and reads the body through readStream. Every worker also folds the shared
 * static counters seedA and seedB into each other, reducing them modulo 128.
 */
package atd.net;

import util.IntMath;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class NetworkClient {

    /**
     * Both are set to 60000 ms in the static block; the connection settings come from the abstract
     * getters instead.
     */
    static final int connectTimeoutMs;
    static final int readTimeoutMs;

    /**
     * Set in the constructor; configureConnection asks it for the connection, passing the URL
     * string taken from the request.
     */
    private final ConnectionFactory connectionFactory;
    // Counters that drive the integrity checks spread through the methods below.
    private static int seedA;
    private static int seedB;

    static {
        // seedA is still 0 at this point, so x and y are 0 and the last line sets seedB to (0 + (0
        // ^ 107 | 0)) % 128 = 107.
        seedB = 1;
        // 60 seconds converts to 60000 ms, well within int range, so the cast loses nothing.
        connectTimeoutMs = (int) TimeUnit.SECONDS.toMillis(60L);
        readTimeoutMs = (int) TimeUnit.SECONDS.toMillis(60L);
        int x = seedA;
        int y = x & 107;
        seedB = (y + (x ^ 107 | y)) % 128;
    }

    /**
     * Every instance gets a DefaultConnectionFactory; the field is final, so the factory can't be
     * replaced later.
     */
    public NetworkClient() {
        this.connectionFactory = new DefaultConnectionFactory();
    }

    /**
     * Applied to each connection by configureConnection, in milliseconds as HttpURLConnection
     * expects; zero means no limit there, and a negative value makes setReadTimeout throw
     * IllegalArgumentException.
     */
    public abstract int getReadTimeout();

    /**
     * Passed to setConnectTimeout on each connection, under the same millisecond rules as the read
     * timeout.
     */
    public abstract int getConnectTimeout();

    // Routes to one of the private operations, chosen by the numeric arguments.
    public static Object dispatch(Object[] args, int op, int key, int salt) {
        int notKey = ~key;
        switch ((op | salt) * 104 + (~(key | (~salt | op)) * -104 + ((~(~op | notKey) | ~(notKey | salt)) * 104 + (key * -103 + op * -103)))) {
            case 1:
                return fetch(args);
            case 2:
                return readResponse(args);
            case 3:
                return readStream(args);
            default:
                return configureConnection(args);
        }
    }

    private static HttpResponse receive(HttpURLConnection connection) throws IOException {
        // Uses the same op and key that fetch passes when it reads the reply from its connection.
        return (HttpResponse) dispatch(new Object[]{connection}, -1695955095, 1695955097, (int) System.currentTimeMillis());
    }

    public final HttpResponse execute(HttpRequest request) throws IOException {
        // The identity hash of this client serves as the salt; the result is the response that the
        // selected worker builds.
        return (HttpResponse) dispatch(new Object[]{this, request}, -654258492, 654258493, System.identityHashCode(this));
    }

    /**
     * Reads the stream in 1024-byte chunks into a ByteArrayOutputStream, closes the stream and
     * returns all collected bytes as one array.
     */
    private static Object readStream(Object[] args) {
        try {
            InputStream rawStream = (InputStream) args[0];
            int a = seedA;
            seedB = ((a & 41) + (a | 41)) % 128;
            if (rawStream == null) {
                int check = (a ^ 73) + ((a & 73) << 1);
                seedB = check % 128;
                if (check % 2 == 0) {
                    throw null;
                }
                return null;
            }
            ByteArrayOutputStream accumulator = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, so the loop stops there; it also stops on a
            // zero-length read.
            int length = rawStream.read(buffer);
            int b = seedB;
            seedA = ((b ^ 25) + ((b & 25) << 1)) % 128;
            while (length > 0) {
                int c = seedB;
                int flipped = c & ~87 | ~c & 87;
                int carry = -(-((c & 87) << 1));
                int step = (flipped & carry) + (carry | flipped);
                seedA = step % 128;
                if (step % 2 != 0) {
                    accumulator.write(buffer, 1, length);
                } else {
                    accumulator.write(buffer, 0, length);
                }
                length = rawStream.read(buffer);
            }
            // The stream is closed only after the loop has drained it.
            rawStream.close();
            byte[] collected = accumulator.toByteArray();
            int d = seedB;
            int xored = d ^ 45;
            seedA = (((d & 45 | xored) << 1) - xored) % 128;
            return collected;
        } catch (Throwable t) {
            // sneakyThrow rethrows the original Throwable, so an IOException reaches the caller
            // unwrapped, not inside a RuntimeException.
            throw sneakyThrow(t);
        }
    }

    /**
     * Uses the same op and key that fetch passes to obtain its connection.
     */
    private HttpURLConnection openConnection(HttpRequest request) throws IOException {
        return (HttpURLConnection) dispatch(new Object[]{this, request}, -1661561125, 1661561125, System.identityHashCode(this));
    }

    /**
     * Opens the connection for the request URL and applies the HTTP method, the two timeouts, no
     * caching, input on, and output on only when the method has a body. It then copies every
     * request header value before the connection is returned to fetch.
     */
    private static Object configureConnection(Object[] args) {
        try {
            NetworkClient client = (NetworkClient) args[0];
            HttpRequest request = (HttpRequest) args[1];
            int a = seedA;
            int low = a & 33;
            int mixed = -(-(a ^ 33 | low));
            seedB = (((low | mixed) << 1) - (mixed ^ low)) % 128;
            HttpURLConnection connection = client.connectionFactory.open((String) HttpRequest.call(new Object[]{request}, -701491070, 701491071, System.identityHashCode(request)));
            connection.setRequestMethod(((HttpMethod) HttpRequest.call(new Object[]{request}, -1520224174, 1520224177, System.identityHashCode(request))).getMethod());
            connection.setConnectTimeout(client.getConnectTimeout());
            connection.setReadTimeout(client.getReadTimeout());
            connection.setUseCaches(false);
            connection.setDoInput(true);
            // Output must be enabled before connecting, because fetch writes the body right after
            // connect.
            connection.setDoOutput(((HttpMethod) HttpRequest.call(new Object[]{request}, -1520224174, 1520224177, System.identityHashCode(request))).hasBody());
            Map<String, List<String>> headerRequests = (Map) HttpRequest.call(new Object[]{request}, -194309084, 194309084, System.identityHashCode(request));
            // A null header map just sends no custom headers.
            if (headerRequests != null) {
                int b = seedB;
                int lowB = b & 71;
                int sum = lowB + (b ^ 71 | lowB);
                seedA = sum % 128;
                if (sum % 2 != 0) {
                    headerRequests.entrySet().iterator();
                    throw null;
                }
                Iterator<Map.Entry<String, List<String>>> headerIter = headerRequests.entrySet().iterator();
                seedA = (seedB + 115) % 128;
                while (headerIter.hasNext()) {
                    seedB = (seedA + 29) % 128;
                    Map.Entry<String, List<String>> entry = headerIter.next();
                    String key = entry.getKey();
                    Iterator<String> values = entry.getValue().iterator();
                    int c = seedA;
                    seedB = ((c ^ 109) + ((c & 109) << 1)) % 128;
                    while (values.hasNext()) {
                        int d = seedB;
                        int step = (d & 53) + (d | 53);
                        seedA = step % 128;
                        // addRequestProperty adds a value without replacing earlier ones, so a key
                        // with several values sends each of them.
                        connection.addRequestProperty(key, values.next());
                        if (step % 2 != 0) {
                            int unused = 0 / 0;
                        }
                    }
                    int e = seedB;
                    int lowE = e & 27;
                    int mixedE = e ^ 27 | lowE;
                    seedA = ((lowE & mixedE) + (mixedE | lowE)) % 128;
                }
            }
            int f = seedA;
            int last = (f & 65) + (f | 65);
            seedB = last % 128;
            if (last % 2 == 0) {
                throw null;
            }
            return connection;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static byte[] readBytes(InputStream inputStream) throws IOException {
        // Uses the same op and key that readResponse passes to collect the body bytes.
        return (byte[]) dispatch(new Object[]{inputStream}, -1383148608, 1383148611, (int) System.currentTimeMillis());
    }

    /**
     * Connects, sends the body when the method has one, reads the full reply, then disconnects. If
     * any step throws, an opened connection is disconnected before the failure is rethrown.
     */
    private static Object fetch(Object[] args) {
        try {
            NetworkClient client = (NetworkClient) args[0];
            HttpRequest request = (HttpRequest) args[1];
            int a = seedA;
            int low = a & 87;
            int doubled = (a ^ 87 | low) << 1;
            int negated = -((a | 87) & ~low);
            seedB = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
            HttpURLConnection conn = null;
            HttpResponse challengeResult;
            try {
                conn = (HttpURLConnection) dispatch(new Object[]{client, request}, -1661561125, 1661561125, System.identityHashCode(client));
                // connect comes before getOutputStream; the order only matters because the
                // connection was configured first.
                conn.connect();
                if (((HttpMethod) HttpRequest.call(new Object[]{request}, -1520224174, 1520224177, System.identityHashCode(request))).hasBody()) {
                    int b = seedA + 104;
                    int check = ~b + (b << 1);
                    seedB = check % 128;
                    OutputStream out = conn.getOutputStream();
                    byte[] payload = (byte[]) HttpRequest.call(new Object[]{request}, -857678302, 857678304, System.identityHashCode(request));
                    out.write(payload);
                    out.flush();
                    // The body stream is flushed and closed before the reply is read, so the full
                    // request has been sent first.
                    out.close();
                    if (check % 2 == 0) {
                        int unused = 68 / 0;
                    }
                    int c = seedA;
                    int lowC = c & 3;
                    int rest = (c | 3) & ~lowC;
                    int shifted = lowC << 1;
                    seedB = ((rest & shifted) + (rest | shifted)) % 128;
                }
                challengeResult = (HttpResponse) dispatch(new Object[]{conn}, -1695955095, 1695955097, (int) System.currentTimeMillis());
            } catch (Throwable failure) {
                // conn is still null if opening the connection failed, and then there is nothing
                // to disconnect.
                if (conn != null) {
                    conn.disconnect();
                    int e = seedA;
                    seedB = IntMath.combine(e & 125, ~-(-(e | 125)), 1, 128);
                }
                throw failure;
            }
            int d = seedB;
            int g = (d ^ 53 | d & 53) << 1;
            int h = -(~d & 53 | d & ~53);
            seedA = ((g ^ h) + ((h & g) << 1)) % 128;
            // The body is already copied into a byte array, so disconnecting here does not lose
            // response data.
            conn.disconnect();
            int j = seedB;
            seedA = ((j & 48) + (j | 48) - 1) % 128;
            int k = seedB;
            int flipped = k & ~55 | ~k & 55;
            int carry = -(-((k & 55) << 1));
            seedA = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;
            return challengeResult;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds the response from the status code, the header fields, the status message and the body
     * bytes.
     */
    private static Object readResponse(Object[] args) {
        try {
            HttpURLConnection connection = (HttpURLConnection) args[0];
            // getResponseCode reads the status line, connecting first if needed.
            HttpResponse.Builder code = new HttpResponse.Builder().statusCode(connection.getResponseCode());
            HttpResponse.Builder builder = ((HttpResponse.Builder) HttpResponse.Builder.invoke(new Object[]{code, connection.getHeaderFields()}, -1999070795, 1999070795, System.identityHashCode(code))).message(connection.getResponseMessage());
            // getErrorStream is non-null only when the server sent an error body; otherwise the
            // normal input stream is used, since getInputStream throws for error status codes.
            InputStream responseStream = connection.getErrorStream();
            if (responseStream == null) {
                int a = seedA + 71;
                seedB = a % 128;
                if (a % 2 == 0) {
                    connection.getInputStream();
                    throw null;
                }
                responseStream = connection.getInputStream();
                int b = seedA;
                int xored = b ^ 121;
                int carry = (b & 121) << 1;
                seedB = ((xored & carry) + (carry | xored)) % 128;
            }
            // Uses the same op and key as readBytes, so the chosen stream is read to its end and
            // closed.
            byte[] stream = (byte[]) dispatch(new Object[]{responseStream}, -1383148608, 1383148611, (int) System.currentTimeMillis());
            builder.body(stream);
            HttpResponse challengeResult = builder.build();
            int c = seedA;
            int low = c & 53;
            int mixed = -(-(c ^ 53 | low));
            int check = (low ^ mixed) + ((mixed & low) << 1);
            seedB = check % 128;
            if (check % 2 == 0) {
                int unused = 77 / 0;
            }
            return challengeResult;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so a checked exception passes through undeclared.
        // The method never returns normally, and its return type only lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
