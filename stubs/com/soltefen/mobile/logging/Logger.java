// Stand-in for the session-recording SDK's Logger: 'e' goes to Log.e, other levels to Log.d.
package com.soltefen.mobile.logging;

import android.util.Log;

public final class Logger {
  private final String tag;

  Logger(String tag) {
    this.tag = tag;
  }

  public void log(char level, String message, Throwable error) {
    if (level == 'e') Log.e(tag, message, error); else Log.d(tag, message, error);
  }
}
