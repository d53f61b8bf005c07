// Stand-in for a renamed library class: the members app/core/TaskHandler use.
package network;

public class HttpResponse {
  public Object body;
}
