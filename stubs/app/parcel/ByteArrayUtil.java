// Stand-in for BouncyCastle's Arrays helpers (renamed).
package app.parcel;

public final class ByteArrayUtil {
    public static byte[] copyOfRange(byte[] data, int from, int to) {
        return java.util.Arrays.copyOfRange(data, from, to);
    }

    public static byte[] clone(byte[] data) {
        return data == null ? null : data.clone();
    }

    public static byte[] copy(byte[] data) {
        return clone(data);
    }
}
