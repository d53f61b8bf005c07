// Stand-in for a renamed library class (a holder of loggers): the members app/media/ObjectHolder use.
package app.core;

public class LoggerHolder {
  public ExtensionDefaults verboseLog;
  public ExtensionDefaults errorMonitorLog;
  public ExtensionDefaults errorServiceLog;
  public ExtensionDefaults errorLog;
  public ExtensionDefaults infoLog;
  public ExtensionDefaults warnMonitorLog;
  public ExtensionDefaults warnServiceLog;
  public ExtensionDefaults warnLog;
  public ExtensionDefaults debugLog;
}
