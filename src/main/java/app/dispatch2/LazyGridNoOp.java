/*
 * Stateless singleton with no members; refer to INSTANCE rather than creating new objects.
 */
package app.dispatch2;

public final class LazyGridNoOp {
    public static final LazyGridNoOp INSTANCE = new LazyGridNoOp();
}
