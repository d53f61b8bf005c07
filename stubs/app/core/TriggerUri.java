// Stand-in for a renamed library class (measurement's trigger uri): the members app/core/TaskHandler use.
package app.core;

public class TriggerUri {
  public int source;
  public long timestamp;
}
