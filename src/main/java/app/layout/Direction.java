/*
 * Layout direction constants, each with a fixed integer code returned by getIntValue: INHERIT 0,
 * LTR 1, RTL 2.
 */
package app.layout;

public enum Direction {
    INHERIT(0),
    LTR(1),
    RTL(2);
    
    private final int mIntValue;

    private Direction(int i) {
        this.mIntValue = i;
    }

    public final int getIntValue() {
        return this.mIntValue;
    }
}
