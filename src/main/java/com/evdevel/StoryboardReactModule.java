/*
 * Bridges a JavaScript app to the Glassbox recording SDK as a React Native native module.
 * JavaScript calls the @ReactMethod entry points, which build startup settings, mark or tag native
 * views, mark screens and read session data, with results returned through success and error
 * callbacks. Calls that act on a view take a React view id and resolve it to a native View inside
 * a UI block queued on the UI manager. start registers the module as the SDK's session callback,
 * and each callback becomes a device event that is emitted only while the listener count kept by
 * addListener and removeListeners is above zero.
 */
package com.evdevel;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.soltefen.mobile.ContextHelper;
import com.soltefen.mobile.Glassbox;
import com.soltefen.mobile.SessionCallback;
import com.soltefen.mobile.StartupSettings;
import com.soltefen.mobile.VisibilityFlags;
import com.soltefen.mobile.utils.Action;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StoryboardReactModule extends ReactContextBaseJavaModule implements SessionCallback {

    /**
     * Passed to the builder through withSDKType so the SDK sees the session as coming from the
     * React Native bridge.
     */
    private static final String SDK_TYPE_REACT = "ReactNative";
    /**
     * Key under which every emitted payload carries its content. The value is a string, a map or
     * an array, depending on the event.
     */
    private static final String EVENT_MESSAGE = "message";

    /**
     * Net number of JavaScript subscriptions. sendEvent drops events while this is zero or below,
     * so an event raised before JavaScript subscribes is discarded, not held back.
     */
    private int listenerCount = 0;
    /**
     * Event names emitted to JavaScript. A subscriber must listen for these exact strings.
     */
    private static final String EVENT_SESSION_INITIALIZED = "SessionInitialized";
    private static final String EVENT_SESSION_STARTED_WITH_CONFIGURATION = "SessionStartedWithConfiguration";
    private static final String EVENT_CONFIGURATION_UPDATED = "ConfigurationUpdated";
    private static final String EVENT_SESSION_STOPPED = "SessionStopped";
    private static final String EVENT_SESSION_FAILED_WITH_ERROR = "SessionFailedWithError";
    private static final String EVENT_SESSION_WARNING = "SessionWarning";
    private static final String EVENT_SESSION_EXCLUDED_WITH_REASON = "SessionExcludedWithReason";
    private static final String EVENT_CLSE_UPDATED = "ClseUpdated";

    /**
     * Optional keys read from the params map of setViewAsSensitive.
     */
    private static final String VISIBILITY_FLAGS_TOUCH_MODE = "touchMode";
    private static final String VISIBILITY_FLAGS_OMIT_ANALYTICS = "omitAnalytics";

    /**
     * Used both as the log tag and, through getName, as the name JavaScript uses to look up this
     * module, so changing it also renames the module.
     */
    private static final String TAG = "Storyboard";

    private final ReactApplicationContext reactContext;

    /**
     * Work to run once resolveViewAndExecute has turned a React view id into a native View on the
     * UI thread.
     */
    interface OnViewResolved {
        void onViewResolved(View view);
    }

    public StoryboardReactModule(ReactApplicationContext reactContext) {
        super(reactContext); //required by React Native
        this.reactContext = reactContext;
    }

    /**
     * Emits through the device event emitter. A null name is logged and dropped, and with no
     * listeners the payload is silently discarded.
     */
    private void sendEvent(String eventName, WritableMap params) {
        if (eventName == null) {
            Log.e(TAG, "Event name is null");
            return;
        }
        if (listenerCount > 0) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    @ReactMethod
    public void addListener(String eventName) {
        // Called by React Native's event emitter when JavaScript subscribes. Only the count
        // matters; the event name is ignored.
        listenerCount++;
    }

    @ReactMethod
    public void removeListeners(Integer count) {
        // Subtracts the number of subscriptions removed in one call. For example, 3 adds followed
        // by removeListeners(2) leave 1, so events still flow.
        listenerCount -= count;
    }

    /**
     * Builds StartupSettings from the JavaScript arguments and starts recording. Optional settings
     * are applied only when set, so a null cuid, false flags or an exclusion array with no string
     * entries leave the builder defaults. Any exception is logged and no session is started.
     */
    @ReactMethod
    public void start(String url, String appId, boolean isHybridMode, boolean internalConfigPolicy, ReadableArray exclusionData,
                      boolean disableViewSensitivity, int monitorSessionRatio, String cuid) {
        try {
            StartupSettings.StartupSettingsBuilder builder = StartupSettings.StartupSettingsBuilder.aSettingsBuilder();

            // Prefers the React context's application context and falls back to the helper's
            // application object when that is missing. optOut and optIn repeat the same lookup.
            Context context = null;
            if (reactContext != null) {
                context = reactContext.getApplicationContext();
            }
            if (context == null) {
                context = ContextHelper.getApplicationObject();
            }

            builder
                    .withReportUrl(url)
                    .withAppId(appId)
                    .withSDKType(SDK_TYPE_REACT)
                    .withActivityCtx(getCurrentActivity())
                    .withApplicationCtx(context);
            if (cuid != null) builder.withCuid(cuid);
            if (isHybridMode) builder.hybridMode();
            if (internalConfigPolicy) builder.setInternalConfigurationPolicy();
            List<String> exclusionList = convertArrayToStrList(exclusionData);
            if (!exclusionList.isEmpty()) builder.withScreensToExclude(exclusionList);
            if (disableViewSensitivity) builder.disableNativeScreenDetection();
            // Always passed, unlike the conditional settings above.
            builder.withMonitorSessionRatio(monitorSessionRatio);

            //Set a listener for the start session callback
            Glassbox.setSessionCallback(this);
            // Runs after the session callback is set, so the callbacks for this session are routed
            // to this module.
            Glassbox.start(builder.build());
        } catch (Exception e) {
            Log.e(TAG, "Exception starting Storyboard SDK session recording aborted", e);
        }
    }

    @ReactMethod
    public void stop() {
        try {
            Glassbox.stop();
        } catch (Exception e) {
            Log.d(TAG, "Exception when stopping Storyboard SDK");
        }
    }

    @ReactMethod
    public void reportEvent(String name, ReadableMap props) {
        try {
            // ModuleHelpers converts the props to a plain Java map. A missing props map is passed
            // on as null.
            Glassbox.reportCustomEvent(name, props != null ? ModuleHelpers.toMap(props) : null);
        } catch (Exception e) {
            Log.d(TAG, "Exception when trying to report event");
        }
    }

    /**
     * Builds VisibilityFlags from optional keys. touchMode must name a TouchMode constant exactly,
     * because valueOf is case-sensitive, and an unknown name is logged and leaves the builder
     * default in place. omitAnalytics takes effect only when true, and null params give the
     * builder defaults.
     */
    @ReactMethod
    public void setViewAsSensitive(final int viewId, final ReadableMap params) {
        resolveViewAndExecute(viewId,
                new OnViewResolved() {
                    @Override
                    public void onViewResolved(View view) {
                        VisibilityFlags.VisibilityFlagsBuilder builder = VisibilityFlags.builder();
                        if (params != null) {
                            if (params.hasKey(VISIBILITY_FLAGS_TOUCH_MODE)) {
                                try {
                                    VisibilityFlags.TouchMode touchMode = VisibilityFlags.TouchMode.valueOf(params.getString(VISIBILITY_FLAGS_TOUCH_MODE));
                                    builder.touchMode(touchMode);
                                } catch (IllegalArgumentException e) {
                                    Log.e(TAG, "Failed to parse VisibilityFlags.TouchMode", e);
                                }
                            }
                            if (params.hasKey(VISIBILITY_FLAGS_OMIT_ANALYTICS)) {
                                boolean omitAnalytics = params.getBoolean(VISIBILITY_FLAGS_OMIT_ANALYTICS);
                                if (omitAnalytics)
                                    builder.omitAnalytics();
                            }
                        }
                        VisibilityFlags visibilityFlags = builder.build();
                        Log.d(TAG, "visibilityFlags=" + visibilityFlags.getTouchState() + ", omitAnalytics=" + visibilityFlags.isOmitAnalytics());

                        Glassbox.setViewAsSensitive(view, visibilityFlags);
                    }
                }
        );
    }

    /**
     * Like the other view methods, this returns before the view is changed; the SDK call happens
     * later, on the UI thread.
     */
    @ReactMethod
    public void disableViewHiding(final int viewId) {
        resolveViewAndExecute(viewId,
                new OnViewResolved() {
                    @Override
                    public void onViewResolved(View view) {
                        Glassbox.disableViewSensitivity(view);
                    }
                }
        );
    }

    @ReactMethod
    public void setViewTag(final int viewId, final String tag) {
        resolveViewAndExecute(viewId, new OnViewResolved() {
            @Override
            public void onViewResolved(View view) {
                Glassbox.getUserTagManager().setTag(view, tag);
            }
        });
    }

    @ReactMethod
    public void startScreen(String screenName) {
        // Unlike startScreenWithDelay, this and the other direct pass-through methods below have
        // no try/catch, so an SDK exception is not caught here.
        Glassbox.startScreen(screenName);
    }

    @ReactMethod
    public void startScreenWithDelay(String screenName, int delayMS) {
        try {
            // The delay is in milliseconds. Any exception, such as one for a negative delay, is
            // logged instead of reaching JavaScript.
            Glassbox.startScreen(screenName, delayMS);
        } catch (Exception e) {
            Log.d(TAG, "Exception when calling start screen with delay, delayMS must be >= 0");
        }
    }

    @ReactMethod
    public void endScreen() {
        Glassbox.endScreen();
    }

    @ReactMethod
    public void pauseSession() {
        Glassbox.pauseSession();
    }

    @ReactMethod
    public void resumeSession() {
        Glassbox.resumeSession();
    }

    /**
     * Picks the WebView to track. A WebView id is used as is, while for a container only its
     * direct children are searched and the first WebView child replaces it; for children
     * [TextView, WebView, WebView], index 1 is chosen. If no WebView is found, the cast throws and
     * the catch logs without tracking. JavaScript is enabled on the WebView before it is handed to
     * the SDK.
     */
    @ReactMethod
    public void trackView(final int viewId) {
        resolveViewAndExecute(viewId, new OnViewResolved() {
            @Override
            public void onViewResolved(View view) {
                try {
                    //Fix for WebViews that are inside of a container view
                    if (view instanceof ViewGroup && !(view instanceof WebView)) {
                        ViewGroup viewGroup = (ViewGroup) view;
                        for (int i = 0; i < viewGroup.getChildCount(); i++) {
                            if (viewGroup.getChildAt(i) instanceof WebView) {
                                view = viewGroup.getChildAt(i);
                                break;
                            }
                        }
                    }

                    WebView webView = (WebView) view;
                    webView.getSettings().setJavaScriptEnabled(true);
                    Glassbox.trackView(view);
                } catch (Exception e) {
                    Log.e(TAG, "Exception when trying to track view " + viewId, e);
                }
            }
        });
    }

    /**
     * Queues the action as a UIBlock, so it runs on the UI thread after React has applied pending
     * view operations and can resolve a view created in the same batch. If the UI manager module
     * is absent, the action never runs. Lookup and action exceptions are logged at debug level.
     */
    private void resolveViewAndExecute(final int viewId, final OnViewResolved action) {
        UIManagerModule uiManagerModule = getReactApplicationContext().getNativeModule(UIManagerModule.class);
        if (uiManagerModule == null) {
            return;
        }
        uiManagerModule.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                try {
                    final View view = nativeViewHierarchyManager.resolveView(viewId);
                    if (view != null) {
                        action.onViewResolved(view);
                    } else {
                        Log.d(TAG, "Could not find view with id " + viewId);
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Exception when trying to locate view " + viewId);
                }
            }
        });
    }

    /**
     * Answers synchronously through exactly one callback: the link on success, or a fixed message
     * when the SDK returns null.
     */
    @ReactMethod
    public void generateSessionLink(final Callback successCallback, final Callback errorCallback) {
        String sessionLink = Glassbox.generateSessionLink();
        if (sessionLink != null) {
            successCallback.invoke(sessionLink);
        } else {
            errorCallback.invoke("error creating session link");
        }
    }

    /**
     * Matches the integration name case-insensitively and passes the SDK's token map, converted
     * for JavaScript, to the success callback; a null map stays null. Null, empty or unrecognised
     * names go to the error callback.
     */
    @ReactMethod
    public void integrationTokens(final String integration, final Callback successCallback, final Callback errorCallback) {
        if (integration != null && !integration.isEmpty()) {
            // integration type ids: 0 = AppsFlyer, 1 = Crashlytics
            switch (integration.toLowerCase()) {
                case "crashlytics":
                    successCallback.invoke(toReadableMap((Glassbox.integrationTokens(1))));
                    break;
                case "appsflyer":
                    successCallback.invoke(toReadableMap(Glassbox.integrationTokens(0)));
                    break;
                default:
                    errorCallback.invoke("integrationTokens must have a valid integration type parameter");
            }
        } else {
            errorCallback.invoke("integrationTokens must have a valid integration type parameter");
        }
    }

    /**
     * Uses the same context lookup as start. A null context reaches the SDK only when both sources
     * return null.
     */
    @ReactMethod
    public void optOut() {
        Context context = null;
        if (reactContext != null) {
            context = reactContext.getApplicationContext();
        }
        if (context == null) {
            context = ContextHelper.getApplicationObject();
        }
        Glassbox.optOut(context);
    }

    @ReactMethod
    public void optIn() {
        Context context = null;
        if (reactContext != null) {
            context = reactContext.getApplicationContext();
        }
        if (context == null) {
            context = ContextHelper.getApplicationObject();
        }
        Glassbox.optIn(context);
    }

    /**
     * Keeps only the string entries, in order: ["Home", 3, "Cart"] gives ["Home", "Cart"]. An
     * empty array gives an empty list, which start treats as no exclusions.
     */
    public List<String> convertArrayToStrList(ReadableArray readableArray) {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < readableArray.size(); i++) {
            if (readableArray.getType(i) == ReadableType.String)
                stringList.add(readableArray.getString(i));
        }
        return stringList;
    }

    /**
     * Converts the SDK's token map for the bridge but lets null through, so JavaScript receives
     * null instead of a conversion error.
     */
    private ReadableMap toReadableMap(Map<String, String> map) {
        if (map != null)
            return ModuleHelpers.toReadableMap(map);
        else
            return null;
    }

    /**
     * Uses the same name matching as integrationTokens. The success callback receives the SDK's
     * readiness value as is.
     */
    @ReactMethod
    public void isIntegrationTokensReady(final String integration, final Callback successCallback, final Callback errorCallback) {
        if (integration != null && !integration.isEmpty()) {
            // integration type ids: 0 = AppsFlyer, 1 = Crashlytics
            switch (integration.toLowerCase()) {
                case "crashlytics":
                    successCallback.invoke(Glassbox.isIntegrationTokensReady(1));
                    break;
                case "appsflyer":
                    successCallback.invoke(Glassbox.isIntegrationTokensReady(0));
                    break;
                default:
                    errorCallback.invoke("isIntegrationTokensReady must have a valid integration type parameter");
            }
        } else {
            errorCallback.invoke("isIntegrationTokensReady must have a valid integration type parameter");
        }
    }

    /**
     * Like generateSessionLink, this answers synchronously through exactly one of the two
     * callbacks.
     */
    @ReactMethod
    public void sessionId(final Callback successCallback, final Callback errorCallback) {
        String sessionId = Glassbox.getSessionId();
        if (sessionId != null) {
            successCallback.invoke(sessionId);
        } else {
            errorCallback.invoke("error retrieving session id");
        }
    }

    /**
     * Forwards screen-load milestones by name to the SDK, with no error handling.
     */
    @ReactMethod
    public void notifyScreenLoadBegin(String screenName) {
        Glassbox.onScreenLoadBegin(screenName);
    }

    @ReactMethod
    public void notifyScreenLoaded(String screenName) {
        Glassbox.onScreenLoaded(screenName);
    }

    @ReactMethod
    public void notifyScreenUnload(String screenName) {
        Glassbox.onScreenUnload(screenName);
    }

    /**
     * Registers an SDK callback that emits ClseUpdated with the value under message.clse, sending
     * an empty string when the SDK passes null. onSessionStarted calls this, so a new callback is
     * registered at each session start, and JavaScript may also call it directly.
     */
    @ReactMethod
    public void setClseUpdateListener() {
        Glassbox.setClseCallback(new Action<String, Void>() {
            @Override
            public Void apply(String s) {
                WritableMap map = Arguments.createMap();
                WritableMap data = Arguments.createMap();
                data.putString("clse", s == null ? "" : s);
                map.putMap(EVENT_MESSAGE, data);
                sendEvent(EVENT_CLSE_UPDATED, map);
                return null;
            }
        });
    }

    ////////////////////////////////////////////////////////////////////
    // Session Callback implementation
    ////////////////////////////////////////////////////////////////////

    @Override
    public void onSessionInitialized() {
        // For this event the payload message simply repeats the event name.
        WritableMap map = Arguments.createMap();
        map.putString(EVENT_MESSAGE, EVENT_SESSION_INITIALIZED);
        sendEvent(EVENT_SESSION_INITIALIZED, map);
    }

    @Override
    public void onSessionStarted(Map<String, Object> effectiveConfiguration) {
        // Registers the clse listener before emitting the start event.
        setClseUpdateListener();

        WritableMap map = Arguments.createMap();
        // The configuration map is sent as its toString text, so JavaScript receives a string, not
        // a structured object.
        map.putString(EVENT_MESSAGE, effectiveConfiguration.toString());
        sendEvent(EVENT_SESSION_STARTED_WITH_CONFIGURATION, map);
    }


    @Override
    public void onConfigurationUpdated(Map<String, Object> effectiveConfiguration) {
        WritableMap map = Arguments.createMap();
        map.putString(EVENT_MESSAGE, effectiveConfiguration.toString());
        sendEvent(EVENT_CONFIGURATION_UPDATED, map);
    }

    @Override
    public void onSessionStopped() {
        WritableMap map = Arguments.createMap();
        map.putString(EVENT_MESSAGE, "Session Stopped");
        sendEvent(EVENT_SESSION_STOPPED, map);
    }

    @Override
    public void onSessionFailed(Throwable cause) {
        WritableMap map = Arguments.createMap();
        // Sends the throwable's toString text; the stack trace is not passed to JavaScript.
        map.putString(EVENT_MESSAGE, cause.toString());
        sendEvent(EVENT_SESSION_FAILED_WITH_ERROR, map);
    }

    @Override
    public void onSessionWarning(String warning) {
        WritableMap map = Arguments.createMap();
        map.putString(EVENT_MESSAGE, warning);
        sendEvent(EVENT_SESSION_WARNING, map);
    }

    @Override
    public void onSessionExcluded(String reason, Map<String, Object> params) {
        WritableMap map = Arguments.createMap();
        // message is a two-element array: the reason string, followed by the parameters converted
        // to a native map.
        WritableArray data = Arguments.createArray();
        data.pushString(reason);
        data.pushMap(Arguments.makeNativeMap(params));
        map.putArray(EVENT_MESSAGE, data);
        sendEvent(EVENT_SESSION_EXCLUDED_WITH_REASON, map);
    }

    ////////////////////////////////////////////////////////////////////
    // END session Callback implementation
    ////////////////////////////////////////////////////////////////////

    @Override
    public String getName() {
        return TAG;
    }
}
