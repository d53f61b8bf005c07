// Stand-in for a renamed library class (Crashlytics' Settings): the members app/core/TaskHandler use.
package crashmodel;

public class Settings {
  public long expiresAt;
}
