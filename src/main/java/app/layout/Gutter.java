/*
 * Gutter selectors with integer codes COLUMN 0, ROW 1, ALL 2, returned by getIntValue.
 */
package app.layout;

public enum Gutter {
    COLUMN(0),
    ROW(1),
    ALL(2);
    
    private final int mIntValue;

    private Gutter(int i) {
        this.mIntValue = i;
    }

    public final int getIntValue() {
        return this.mIntValue;
    }
}
