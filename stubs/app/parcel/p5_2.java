// Stand-in for a shrinker-named BouncyCastle Arrays.clone.
package app.parcel;

public final class p5_2 {
    public static byte[] a(byte[] data) {
        return data == null ? null : data.clone();
    }
}
