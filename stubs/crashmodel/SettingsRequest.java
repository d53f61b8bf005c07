// Stand-in for a renamed library class (Crashlytics' SettingsRequest): the members app/core/TaskHandler use.
package crashmodel;

public class SettingsRequest {
  public String instanceId;
}
