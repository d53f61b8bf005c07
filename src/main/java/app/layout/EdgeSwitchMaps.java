/*
 * Lookup table, filled once when the class loads, that turns an Edge ordinal into a case number:
 * LEFT 1, TOP 2, RIGHT 3, BOTTOM 4, START 5, END 6.
 */
package app.layout;

public abstract class EdgeSwitchMaps {
    public static final int[] $SwitchMap$app$layout$Edge = new int[Edge.values().length];

    static {
        // Each assignment has its own try, so a constant absent at run time raises
        // NoSuchFieldError and leaves only its own slot at 0.
        try {
            $SwitchMap$app$layout$Edge[Edge.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$layout$Edge[Edge.TOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$layout$Edge[Edge.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$layout$Edge[Edge.BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$layout$Edge[Edge.START.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$layout$Edge[Edge.END.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
