// Stand-in for a renamed library class (measurement's trigger registration): the members app/core/TaskHandler use.
package app.core;

public class TriggerRegistrar {
  public Object service;
  public boolean registering;
  public boolean backgroundRestricted;
  public int retryDelaySeconds;
  public DelayedTask retryTask;
  public void checkOnWorker() {}
  public java.util.List pendingUris() { return null; }
  public void registerNext() {}
}
