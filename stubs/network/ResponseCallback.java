// Stand-in for a renamed library interface (OneTrust's network callback): the members app/core/TaskHandler use.
package network;

public interface ResponseCallback {
  void onFailure(RequestCall call, Throwable error);
  void onResponse(RequestCall call, HttpResponse response);
}
