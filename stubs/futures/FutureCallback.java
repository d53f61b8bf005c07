// Stand-in for a renamed library interface (Guava's FutureCallback): the members app/delegate/TaggedDelegate use.
package futures;

public interface FutureCallback {
  void onSuccess(Object result);
  void onFailure(Throwable error);
}
