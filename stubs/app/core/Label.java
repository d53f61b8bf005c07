// Stand-in for a Play services measurement parcelable: a name with a time and a count.
package app.core;

public final class Label {
    public final String name;
    public final long time;
    public final int count;

    public Label(String name, long time, int count) {
        this.name = name;
        this.time = time;
        this.count = count;
    }
}
