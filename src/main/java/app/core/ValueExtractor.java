/*
 * Function that casts its argument to Label and returns that label's value field; one shared
 * instance.
 */
package app.core;

import java.util.function.Function;

public final class ValueExtractor implements Function {
    public static final ValueExtractor INSTANCE = new ValueExtractor();

    @Override
    public final Object apply(Object obj) {
        return ((Label) obj).value;
    }
}
