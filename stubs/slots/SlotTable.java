// Stand-in for a library table of slot values.
package slots;

public final class SlotTable {
    public final int[] values;

    public SlotTable(int[] values) {
        this.values = values;
    }
}
