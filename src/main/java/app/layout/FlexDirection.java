/*
 * Flex direction constants with integer codes COLUMN 0, COLUMN_REVERSE 1, ROW 2, ROW_REVERSE 3,
 * exposed through getIntValue.
 */
package app.layout;

public enum FlexDirection {
    COLUMN(0),
    COLUMN_REVERSE(1),
    ROW(2),
    ROW_REVERSE(3);
    
    private final int mIntValue;

    private FlexDirection(int i) {
        this.mIntValue = i;
    }

    public final int getIntValue() {
        return this.mIntValue;
    }
}
