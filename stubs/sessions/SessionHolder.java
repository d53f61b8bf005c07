// Stand-in for a renamed library class: the members app/core/TaskHandler use.
package sessions;

public class SessionHolder {
  public Object rootDir;
  public Object currentRequest;
  public Object store;
}
