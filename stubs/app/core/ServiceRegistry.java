// Stand-in for a renamed library class (a service registry): the members app/media/ObjectHolder use.
package app.core;

public class ServiceRegistry {
  public LoggerHolder logger;
  public static void ensureInitialized(Object holder) {}
}
