/*
 * Int wrapper whose equality and hash both come from value alone, so equal wrappers hash alike;
 * null and other types compare unequal.
 */
package app.textmenu;

public final class IntValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IntValue)) return false;
        else return this.value == ((IntValue) other).value;
    }

    @Override
    public final int hashCode() {
        return value;
    }
}
