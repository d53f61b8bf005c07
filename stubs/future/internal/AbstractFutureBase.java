// Stand-in for Guava's AbstractFuture (renamed future.internal.AbstractFutureBase); LazyLogger uses only its class name.
package future.internal;

public abstract class AbstractFutureBase {}
