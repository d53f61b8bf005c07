// Stand-in for the session-recording SDK's ContextHelper: finds the running Application.
package com.soltefen.mobile;

import android.app.Application;

public class ContextHelper {
  public static Application getApplicationObject() {
    try {
      return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    } catch (ReflectiveOperationException e) {
      return null;
    }
  }
}
