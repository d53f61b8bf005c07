// Stand-in for a renamed library interface (Retrofit's Callback): the members app/delegate/TaggedDelegate use.
package http;

public interface Callback {
  void onFailure(Call call, Throwable error);
  void onResponse(Call call, Response response);
}
