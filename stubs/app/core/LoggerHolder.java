// Stand-in for a renamed library class (a holder of loggers, one per level): the members
// app/media/ObjectHolder, SystemEventReceiver and app/measurement/ActionRunnable use.
package app.core;

import android.util.Log;

public class LoggerHolder {
  public ExtensionDefaults verboseLog = new ExtensionDefaults(Log.VERBOSE);
  public ExtensionDefaults errorMonitorLog = new ExtensionDefaults(Log.ERROR);
  public ExtensionDefaults errorServiceLog = new ExtensionDefaults(Log.ERROR);
  public ExtensionDefaults errorLog = new ExtensionDefaults(Log.ERROR);
  public ExtensionDefaults infoLog = new ExtensionDefaults(Log.INFO);
  public ExtensionDefaults warnMonitorLog = new ExtensionDefaults(Log.WARN);
  public ExtensionDefaults warnServiceLog = new ExtensionDefaults(Log.WARN);
  public ExtensionDefaults warnLog = new ExtensionDefaults(Log.WARN);
  public ExtensionDefaults debugLog = new ExtensionDefaults(Log.DEBUG);
  public ExtensionDefaults logger = errorLog;

  public ExtensionDefaults getWarn() {
    return warnLog;
  }

  public ExtensionDefaults getVerbose() {
    return verboseLog;
  }
}
