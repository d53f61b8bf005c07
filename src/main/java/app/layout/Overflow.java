/*
 * Overflow constants with integer codes VISIBLE 0, HIDDEN 1, SCROLL 2, exposed by getIntValue.
 */
package app.layout;

public enum Overflow {
    VISIBLE(0),
    HIDDEN(1),
    SCROLL(2);
    
    private final int mIntValue;

    private Overflow(int i) {
        this.mIntValue = i;
    }

    public final int getIntValue() {
        return this.mIntValue;
    }
}
