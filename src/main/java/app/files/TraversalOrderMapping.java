/*
 * Lookup table from TraversalOrder ordinal to switch case number: TOP_DOWN gives 1 and BOTTOM_UP
 * gives 2, while a constant absent at runtime leaves its slot 0.
 */
package app.files;

public abstract class TraversalOrderMapping {
    public static final int[] $SwitchMap$app$files$TraversalOrder;

    static {
        int[] map = new int[TraversalOrder.values().length];
        try {
            map[TraversalOrder.TOP_DOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[TraversalOrder.BOTTOM_UP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$files$TraversalOrder = map;
    }
}
