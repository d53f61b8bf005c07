// Stand-in for a Play services measurement parcelable: a version with two times.
package app.core;

public final class TimeSpan {
    public final int version;
    public final long start;
    public final long end;

    public TimeSpan(int version, long start, long end) {
        this.version = version;
        this.start = start;
        this.end = end;
    }
}
