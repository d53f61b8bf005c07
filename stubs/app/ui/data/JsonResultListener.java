// Stand-in for a renamed library interface: the members app/core/TaskHandler use.
package app.ui.data;

public interface JsonResultListener {
  void onResult(org.json.JSONObject result);
}
