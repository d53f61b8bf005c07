/*
 * Lookup table, built at class load, giving each ValueUnit ordinal a case number: UNDEFINED 1,
 * POINT 2, PERCENT 3, AUTO 4.
 */
package app.layout;

public abstract class ValueUnitSwitchMaps {
    public static final int[] $SwitchMap$app$layout$ValueUnit = new int[ValueUnit.values().length];

    static {
        // A missing constant's NoSuchFieldError is swallowed per entry, so the other entries still
        // fill and its slot stays 0.
        try {
            $SwitchMap$app$layout$ValueUnit[ValueUnit.UNDEFINED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$layout$ValueUnit[ValueUnit.POINT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$layout$ValueUnit[ValueUnit.PERCENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$layout$ValueUnit[ValueUnit.AUTO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
