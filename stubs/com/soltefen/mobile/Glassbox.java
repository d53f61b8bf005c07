// Stand-in for the session-recording SDK's Glassbox: keeps one session in memory, with no upload.
// A start with settings begins a session with a fresh id and tells the session callback, then calls
// the CLSE callback with a value derived from that session; a report URL that is not http(s) or an
// empty app id fails the start, and a start outside the monitorSessionRatio sample (percent of
// sessions recorded) is excluded, each with no session. The screens, screen-load timings and events
// of the session, its pause, sensitive and unhidden views, view tags and tracked views are kept and
// can be read back; opt-out is kept in the app's preferences; stop ends it.
package com.soltefen.mobile;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.soltefen.mobile.utils.Action;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

public class Glassbox {
  private static final String PREFS = "glassbox";
  private static final String OPTED_OUT = "optedOut";
  private static final UserTagManager userTagManager = new UserTagManager();
  private static final Map<View, VisibilityFlags> sensitiveViews = new WeakHashMap<>();
  private static final Set<View> unhiddenViews = Collections.newSetFromMap(new WeakHashMap<>());
  private static final Set<View> trackedViews = Collections.newSetFromMap(new WeakHashMap<>());
  private static final List<String> screens = new ArrayList<>();
  private static final List<Object[]> events = new ArrayList<>();
  private static final Map<String, Map<String, Long>> screenLoads = new HashMap<>();
  private static final Random sampler = new Random();
  private static SessionCallback sessionCallback;
  private static Action<String, Void> clseCallback;
  private static StartupSettings settings;
  private static String sessionId;
  private static String currentScreen;
  private static boolean paused;

  public static void setSessionCallback(SessionCallback callback) {
    sessionCallback = callback;
  }

  public static void setClseCallback(Action<String, Void> callback) {
    clseCallback = callback;
  }

  /** Begins a new session with a fresh id, unless the user opted out, the settings fail or the sample excludes it. */
  public static void start(StartupSettings startupSettings) {
    if (startupSettings.applicationContext != null && isOptedOut(startupSettings.applicationContext)) return;
    Map<String, Object> configuration = startupSettings.configuration;
    Uri reportUrl = Uri.parse(String.valueOf(configuration.get("reportUrl")));
    Object appId = configuration.get("appId");
    if (!("http".equals(reportUrl.getScheme()) || "https".equals(reportUrl.getScheme())) || reportUrl.getHost() == null
        || appId == null || appId.toString().isEmpty()) {
      if (sessionCallback != null) {
        sessionCallback.onSessionFailed(new IllegalArgumentException("Invalid report URL or app id: " + configuration.get("reportUrl") + ", " + appId));
      }
      return;
    }
    int ratio = (Integer) configuration.get("monitorSessionRatio");
    int sample = sampler.nextInt(100);
    if (sample >= ratio) {
      Map<String, Object> params = new HashMap<>();
      params.put("monitorSessionRatio", ratio);
      params.put("sample", sample);
      if (sessionCallback != null) sessionCallback.onSessionExcluded("Session not in the monitored sample", params);
      return;
    }
    settings = startupSettings;
    sessionId = UUID.randomUUID().toString();
    currentScreen = null;
    paused = false;
    screens.clear();
    events.clear();
    screenLoads.clear();
    if (sessionCallback != null) {
      sessionCallback.onSessionInitialized();
      sessionCallback.onSessionStarted(new HashMap<>(settings.configuration));
    }
    if (clseCallback != null) clseCallback.apply("clse-" + sessionId);
  }

  public static void stop() {
    if (sessionId == null) return;
    sessionId = null;
    currentScreen = null;
    if (sessionCallback != null) sessionCallback.onSessionStopped();
  }

  private static boolean recording() {
    return sessionId != null && !paused;
  }

  public static void reportCustomEvent(String name, Map<String, Object> properties) {
    if (recording()) events.add(new Object[] {name, properties});
  }

  /** A screen of the settings' exclusion list is not recorded. */
  public static void startScreen(String screenName) {
    if (!recording() || ((List<?>) settings.configuration.get("screensToExclude")).contains(screenName)) return;
    currentScreen = screenName;
    screens.add(screenName);
  }

  public static void startScreen(final String screenName, int delayMS) {
    if (delayMS < 0) throw new IllegalArgumentException("delayMS must be >= 0");
    new Handler(Looper.getMainLooper()).postDelayed(() -> startScreen(screenName), delayMS);
  }

  public static void endScreen() {
    currentScreen = null;
  }

  public static void pauseSession() {
    paused = true;
  }

  public static void resumeSession() {
    paused = false;
  }

  /** Keeps the time of a screen's load phase (begin, loaded, unload) while the session records. */
  private static void screenLoad(String screenName, String phase) {
    if (!recording()) return;
    screenLoads.computeIfAbsent(screenName, name -> new HashMap<>()).put(phase, System.currentTimeMillis());
  }

  public static void onScreenLoadBegin(String screenName) {
    screenLoad(screenName, "begin");
  }

  public static void onScreenLoaded(String screenName) {
    screenLoad(screenName, "loaded");
  }

  public static void onScreenUnload(String screenName) {
    screenLoad(screenName, "unload");
  }

  public static void setViewAsSensitive(View view, VisibilityFlags flags) {
    unhiddenViews.remove(view);
    sensitiveViews.put(view, flags);
  }

  public static void disableViewSensitivity(View view) {
    sensitiveViews.remove(view);
    unhiddenViews.add(view);
  }

  public static UserTagManager getUserTagManager() {
    return userTagManager;
  }

  public static void trackView(View view) {
    trackedViews.add(view);
  }

  public static String getSessionId() {
    return sessionId;
  }

  /** The session's link: the report URL with the app id and session id; null without a session. */
  public static String generateSessionLink() {
    Object reportUrl = settings == null ? null : settings.configuration.get("reportUrl");
    if (sessionId == null || reportUrl == null) return null;
    return Uri.parse((String) reportUrl).buildUpon()
        .appendQueryParameter("appId", (String) settings.configuration.get("appId"))
        .appendQueryParameter("sessionId", sessionId).build().toString();
  }

  /** The tokens an integration (0 AppsFlyer, 1 Crashlytics) tags its data with; null without a session. */
  public static Map<String, String> integrationTokens(int integration) {
    if (sessionId == null) return null;
    Map<String, String> tokens = new HashMap<>();
    tokens.put("sessionId", sessionId);
    tokens.put("sessionLink", generateSessionLink());
    return tokens;
  }

  public static boolean isIntegrationTokensReady(int integration) {
    return sessionId != null;
  }

  public static void optOut(Context context) {
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(OPTED_OUT, true).apply();
    stop();
  }

  public static void optIn(Context context) {
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(OPTED_OUT, false).apply();
  }

  public static boolean isOptedOut(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(OPTED_OUT, false);
  }

  public static String getCurrentScreen() { return currentScreen; }
  public static List<String> getScreens() { return screens; }
  /** Each event reported in the session, as {name, properties}. */
  public static List<Object[]> getEvents() { return events; }
  /** Each screen's load phases of the session ("begin", "loaded", "unload"), with their times. */
  public static Map<String, Map<String, Long>> getScreenLoads() { return screenLoads; }
  public static boolean isPaused() { return paused; }
  public static VisibilityFlags getVisibilityFlags(View view) { return sensitiveViews.get(view); }
  public static boolean isViewHidingDisabled(View view) { return unhiddenViews.contains(view); }
  public static boolean isTracked(View view) { return trackedViews.contains(view); }

  /** The plugin-engine type that an external platform's engine extends; it declares nothing here. */
  public interface ExternalPlatformEngine {}
}
