// Stand-in for a shrinker-named tracing helper (API 29): sets a trace counter.
package androidx.lifecycle;

public final class a0_2 {
    public static void n(long value, String name) {
        android.os.Trace.setCounter(name, value);
    }
}
