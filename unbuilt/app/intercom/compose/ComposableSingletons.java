/*
 * Its static initializer wraps SlotContentLambda.Variant0 in a ComposableLambda and publishes it
 * as lambda, after first constructing one around ComposeSlotLambda.Variant0.
 */
package app.intercom.compose;

import composable.ComposableLambda;

public abstract class ComposableSingletons {

    public static final ComposableLambda lambda;

    static {
        ComposeSlotLambda first = ComposeSlotLambda.Variant0;
        new ComposableLambda(first, 657782987, false);
        SlotContentLambda second = SlotContentLambda.Variant0;
        lambda = new ComposableLambda(second, -1270442071, false);
    }
}
