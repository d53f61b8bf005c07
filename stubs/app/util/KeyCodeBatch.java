// Stand-in for a Compose key-code outline (renamed): keys made five at a time.
package app.util;

public final class KeyCodeBatch {
    public static long[] create(int a, int b, int c, int d, int e) {
        return new long[] {com.google.android.gms.internal.measurement.J1_2.a(a), com.google.android.gms.internal.measurement.J1_2.a(b),
            com.google.android.gms.internal.measurement.J1_2.a(c), com.google.android.gms.internal.measurement.J1_2.a(d),
            com.google.android.gms.internal.measurement.J1_2.a(e)};
    }
}
