/*
 * Display constants with fixed integer codes FLEX 0, NONE 1, CONTENTS 2, read through getIntValue
 * rather than ordinal.
 */
package app.layout;

public enum Display2 {
    FLEX(0),
    NONE(1),
    CONTENTS(2);
    
    private final int mIntValue;

    private Display2(int i) {
        this.mIntValue = i;
    }

    public final int getIntValue() {
        return this.mIntValue;
    }
}
