// Stand-in for the session-recording SDK's LogFactory: hands out a Logger tagged with the class name.
package com.soltefen.mobile.logging;

public final class LogFactory {
  private LogFactory() {}

  public static Logger getLogger(Class<?> type) {
    return new Logger(type.getSimpleName());
  }
}
