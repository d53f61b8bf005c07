// Stand-in for a renamed library interface (concurrent-futures' Resolver): the members app/media/ObjectHolder use.
package futures;

public interface FutureResolver {
  Object setFutureResult(ResultCallback callback);
}
