// Stand-in for CameraX's FocusMeteringAction (renamed): AF, AE and AWB point lists; remove(mode) drops one (1 AF, 2 AE, 4 AWB).
package metering;

public final class FilterSet {
    public final Object first;
    public final Object second;
    public final Object third;

    public FilterSet(FilterSet source, byte copy) {
        this.first = new java.util.ArrayList((java.util.List) source.first);
        this.second = new java.util.ArrayList((java.util.List) source.second);
        this.third = new java.util.ArrayList((java.util.List) source.third);
    }

    public FilterSet(FilterSet source) {
        this.first = java.util.Collections.unmodifiableList((java.util.List) source.first);
        this.second = java.util.Collections.unmodifiableList((java.util.List) source.second);
        this.third = java.util.Collections.unmodifiableList((java.util.List) source.third);
    }

    public void remove(int mode) {
        if ((mode & 1) != 0) ((java.util.List) first).clear();
        if ((mode & 2) != 0) ((java.util.List) second).clear();
        if ((mode & 4) != 0) ((java.util.List) third).clear();
    }
}
