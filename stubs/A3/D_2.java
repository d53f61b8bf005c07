// Stand-in for Compose's MutableIntervalList under its shrinker name: intervals of items, each with its
// start index, size and value.
package A3;

import java.util.ArrayList;
import java.util.List;

public final class D_2 {
    public final List<Object[]> intervals;
    public int size;

    public D_2(int kind) {
        this.intervals = new ArrayList<>();
    }

    public void p(int count, Object value) {
        if (count < 0) {
            throw new IllegalArgumentException("size should be >=0, but was " + count);
        }
        if (count == 0) {
            return;
        }
        intervals.add(new Object[] {size, count, value});
        size += count;
    }
}
