/*
 * Holds an item's content function, type function and an extra lambda for a SegmentInitializer. It
 * supplies no key function, so getKey always returns null, while getType returns the stored type
 * function.
 */
package app.dispatch2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import lambdas.ComposableLambda;

import legacy.text.SegmentInitializer;

public final class LazyGridItemDescriptor implements SegmentInitializer {
    public final Function2 content;
    public final Function1 typeProvider;
    public final ComposableLambda itemMeta;

    public LazyGridItemDescriptor(Function2 function2, Function1 function1, ComposableLambda composableLambda) {
        this.content = function2;
        this.typeProvider = function1;
        this.itemMeta = composableLambda;
    }

    @Override
    public final Function1 getKey() {
        return null;
    }

    @Override
    public final Function1 getType() {
        return this.typeProvider;
    }
}
