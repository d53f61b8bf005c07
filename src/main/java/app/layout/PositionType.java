/*
 * Position type constants with integer codes STATIC 0, RELATIVE 1, ABSOLUTE 2, returned by
 * getIntValue.
 */
package app.layout;

public enum PositionType {
    STATIC(0),
    RELATIVE(1),
    ABSOLUTE(2);
    
    private final int mIntValue;

    private PositionType(int i) {
        this.mIntValue = i;
    }

    public final int getIntValue() {
        return this.mIntValue;
    }
}
