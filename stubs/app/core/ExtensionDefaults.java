// Stand-in for a renamed library class (a logger): the members app/media/ObjectHolder use.
package app.core;

public class ExtensionDefaults {
  public void logWithArg(Object arg, String message) {}
  public void logWithTwoArgs(Object arg, Object arg2, String message) {}
  public void logWithThreeArgs(String message, Object arg, Object arg2, Object arg3) {}
  public void logMessage(String message) {}
}
