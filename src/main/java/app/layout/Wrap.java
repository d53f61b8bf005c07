/*
 * Wrap mode constants with integer codes NO_WRAP 0, WRAP 1, WRAP_REVERSE 2, exposed through
 * getIntValue.
 */
package app.layout;

public enum Wrap {
    NO_WRAP(0),
    WRAP(1),
    WRAP_REVERSE(2);
    
    private final int mIntValue;

    private Wrap(int i) {
        this.mIntValue = i;
    }

    public final int getIntValue() {
        return this.mIntValue;
    }
}
