// Stand-in for a Play services measurement parcelable: a name with a time and a count.
package app.core;

public final class Label {
    public final String value;
    public final long time;
    public final int count;

    public Label(String value, long time, int count) {
        this.value = value;
        this.time = time;
        this.count = count;
    }
}
