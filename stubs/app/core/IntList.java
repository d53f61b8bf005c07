// Stand-in for a Play services measurement parcelable holding a list of integers.
package app.core;

import java.util.List;

public final class IntList {
    public final List<Integer> values;

    public IntList(List<Integer> values) {
        this.values = values;
    }
}
