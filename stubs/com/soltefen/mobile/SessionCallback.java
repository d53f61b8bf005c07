// Stand-in for the session-recording SDK's SessionCallback: what the SDK tells the app about its session.
package com.soltefen.mobile;

import java.util.Map;

public interface SessionCallback {
  void onSessionInitialized();

  void onSessionStarted(Map<String, Object> effectiveConfiguration);

  void onConfigurationUpdated(Map<String, Object> effectiveConfiguration);

  void onSessionStopped();

  void onSessionFailed(Throwable cause);

  void onSessionWarning(String warning);

  void onSessionExcluded(String reason, Map<String, Object> params);
}
