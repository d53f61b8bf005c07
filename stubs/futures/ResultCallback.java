// Stand-in for a renamed library interface (Guava's FutureCallback): app/consent/ConsentStore implements it and
// app/media/ObjectHolder hands it on.
package futures;

public interface ResultCallback<V> {
  void onSuccess(V result);

  void onFailure(Throwable error);
}
