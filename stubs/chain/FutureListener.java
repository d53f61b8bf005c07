// Stand-in for a renamed library interface (Guava's FutureCallback): the members app/media/ObjectHolder use.
package chain;

public interface FutureListener {
  void onSuccess(Object result);
  void onFailure(Throwable error);
}
