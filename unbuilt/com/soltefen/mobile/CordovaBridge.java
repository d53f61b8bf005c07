/*
 * Routes commands that a Cordova web layer sends by name to the Glassbox recording core.
 * onCordovaCommand looks up the action in commandCodes and dispatches to a private handler, which
 * checks the JSONArray arguments before calling Glassbox. Static state lives across calls:
 * activityRef holds the Activity that start needs, sessionCookies holds a cookie from
 * setSessionCookie that is later merged into DOM reports, and serviceProvider supplies the URL
 * that decides whether lightweight mode starts. An Activity must reach register before start can
 * succeed, either directly, through startLightWeightMode with an Activity context, or through the
 * view's context.
 */
package com.soltefen.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.soltefen.mobile.exceptions.GlassboxRecordingException;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.service.ServiceProvider;
import com.soltefen.mobile.service.ServiceProviderImpl;
import com.soltefen.mobile.util.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CordovaBridge {
    /**
     * The same key is used in sessionCookies and in the DOM attribute maps, so the merged cookie
     * replaces the attribute's own entry.
     */
    public static final String COOKIE_KEY = "Cookie";
    /**
     * Holds at most one entry, under COOKIE_KEY. It is static, so it outlives single commands, and
     * only startLightWeightMode empties it.
     */
    public static final Map<String, String> sessionCookies = new HashMap<>();
    public static ServiceProvider serviceProvider;
    /**
     * Each code must stay distinct, because onCordovaCommand switches on the value it finds in
     * commandCodes.
     */
    public static final int ACTION_START = 0;
    public static final int ACTION_STOP = 1;
    public static final int ACTION_REPORT_EVENT = 2;
    public static final int ACTION_SET_SCREEN_SENSITIVE = 3;
    public static final int ACTION_ON_EVENT = 4;
    public static final int ACTION_DOM_REPORT = 5;
    public static final int ACTION_SET_SESSION_COOKIE = 6;
    public static final int ACTION_ON_BRIDGE_READY = 7;
    public static final int ACTION_START_SCREEN = 8;
    public static final int ACTION_PAUSE = 9;
    public static final int ACTION_RESUME = 10;
    /**
     * Maps the action strings sent from the web side to codes. A name missing from this map makes
     * onCordovaCommand throw.
     */
    public static final Map<String, Integer> commandCodes = new HashMap<>();
    static{
        commandCodes.put("start", ACTION_START);
        commandCodes.put("stop", ACTION_STOP);
        commandCodes.put("reportEvent", ACTION_REPORT_EVENT);
        commandCodes.put("setScreenAsSensitive", ACTION_SET_SCREEN_SENSITIVE);
        commandCodes.put("onEvent", ACTION_ON_EVENT);
        commandCodes.put("domReport", ACTION_DOM_REPORT);
        commandCodes.put("setSessionCookie", ACTION_SET_SESSION_COOKIE);
        commandCodes.put("onBridgeReady", ACTION_ON_BRIDGE_READY);
        commandCodes.put("startScreen", ACTION_START_SCREEN);
        commandCodes.put("pause", ACTION_PAUSE);
        commandCodes.put("resume", ACTION_RESUME);
    }
    public static final Logger LOGGER = LogFactory.getLogger(CordovaBridge.class);
    /**
     * Held weakly, so this reference does not keep the Activity alive. get() can return null once
     * the Activity is collected, and startAction passes that null on to withActivityCtx.
     */
    public static WeakReference<Activity> activityRef;

    public CordovaBridge() {}

    /**
     * A provider set here is used by startLightWeightMode instead of the default one it would
     * otherwise build.
     */
    public static void setServiceProvider(ServiceProvider serviceProvider) {
        CordovaBridge.serviceProvider = serviceProvider;
    }

    public static void startLightWeightMode(Context context) throws GlassboxRecordingException {
        // Do not start the lightweight mode over an already started native bootstrap session.
        if (Glassbox.core.getBootstrapMode() == 1 && Glassbox.isStarted()) {
            LOGGER.log('d', "starting LightWeightMode canceled. Glassbox is set to NativeBootStrap!");
            return;
        }

        // The default provider is built once and kept in the static field for later calls. It
        // stays null if no Application object is available.
        if (serviceProvider == null) {
            Application application = ContextHelper.getApplicationObject();
            if (application != null) {
                Collection activities = ActivityClassResolver.findActivities(context, false);
                Class launcher = new ActivityClassResolver(application, activities).resolve();
                serviceProvider = new ServiceProviderImpl(application, launcher, new HashMap<>(), null);
            }
        }

        // Clears any cookie from an earlier session so it is not appended to DOM reports in the
        // new one.
        sessionCookies.clear();

        // The provider's "url" property controls whether recording starts. With no provider, or a
        // value that URLUtil rejects, Glassbox.start is skipped, but an Activity context is still
        // registered below.
        String appIdToUse = serviceProvider != null ? (String)serviceProvider.getProperty("url") : null;
        if (URLUtil.isValidUrl(appIdToUse)) {
            StartupSettings settings = StartupSettings.StartupSettingsBuilder.aSettingsBuilder()
                    .setInternalConfigurationPolicy()
                    .withApplicationCtx(context)
                    .disableAndroidXSupport()
                    .disableNativeDetection()
                    .withSDKType("Cordova")
                    .build();
            Glassbox.start(settings);
        }

        if (context instanceof Activity) {
            register((Activity) context);
        }
    }

    public static void register(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }


    /**
     * Adds the JavaScript interface only to a WebView that has JavaScript enabled. Any Throwable
     * is logged and swallowed, so a failure here never reaches the caller.
     */
    public static void cookieManagerProtection(View view){
        try{
            if(!(view instanceof WebView)){
                return;
            }
            WebView webView = (WebView) view;

            WebSettings webSettings = webView.getSettings();
            if(webSettings==null||!webSettings.getJavaScriptEnabled()){
                return;
            }
            // Registers a bridge with placeholder identifiers under the name the web content expects.
            CookieProtection.JsBridgeHandler jsBridge = new CookieProtection.JsBridgeHandler();
            jsBridge.initialize("11111111-1111-1111-1111-111111111111", "", "11111111-1111-1111-1111-111111111111", null, false, false);
            webView.addJavascriptInterface(jsBridge,"glassboxMobileBridge");
        }
        catch (Throwable error){
            LOGGER.log('e',"Failed applying CookieManager protection",error);
        }

    }


    private static void startAction(JSONArray args,View view) throws GlassboxRecordingException, JSONException {

        // Registering the view's Activity first means start works without an earlier register
        // call. Otherwise the activityRef from a previous register is used, and if there is none,
        // start fails.
        if(view.getContext() instanceof Activity)
            register((Activity) view.getContext());

        if (activityRef == null) {
            throw new GlassboxRecordingException("Activity was not registered");
        }

        StartupSettings.StartupSettingsBuilder builder;

        if (args.length() == 2) {
            builder = StartupSettings.StartupSettingsBuilder.aSettingsBuilder()
                    .setInternalConfigurationPolicy()
                    .withReportUrl(args.getString(0))
                    .withAppId(args.getString(1))
                    .disableAndroidXSupport()
                    .disableNativeDetection();
        }
        else if (args.length() == 3) {
            builder = StartupSettings.StartupSettingsBuilder.aSettingsBuilder()
                    .setInternalConfigurationPolicy()
                    .withReportUrl(args.getString(0))
                    .withAppId(args.getString(1))
                    .withCuid(args.getString(2))
                    .disableAndroidXSupport()
                    .disableNativeDetection();
        }
        else if (args.length() == 0) {
            builder = StartupSettings.StartupSettingsBuilder.aSettingsBuilder()
                    .disableAndroidXSupport()
                    .disableNativeDetection()
                    .setInternalConfigurationPolicy();
        }

        else {
            throw new GlassboxRecordingException("Wrong number of arguments for start action: " + args.length());
        }

        StartupSettings settings = builder.withActivityCtx(activityRef.get()).build();

        Glassbox.start(settings);
    }

    /**
     * Expects [eventUserId, propertiesObject]. If the second element is not an object,
     * getJSONObject throws a JSONException, which onCordovaCommand wraps.
     */
    private static void reportEventAction(JSONArray args) throws JSONException, GlassboxRecordingException {
        if (args.length() != 2) {
            throw new GlassboxRecordingException("Wrong number of arguments for reportEvent action: " + args.length());
        }
        JSONObject userPropertiesJson = args.getJSONObject(1);
        Map<String, Object> userProperties = JsonUtils.toMap(userPropertiesJson);
        String eventUserId = args.getString(0);
        Glassbox.reportCustomEvent(eventUserId, userProperties);
    }

    /**
     * Unlike onDomEvent, which quietly ignores events before start, this handler throws when
     * recording has not started.
     */
    private static void onEventAction(JSONArray args, View view) throws JSONException, GlassboxRecordingException {
        if (args.length() != 1) {
            throw new GlassboxRecordingException("Wrong number of arguments for onEvent action: " + args.length());
        }
        if (!Glassbox.isStarted()) {
            throw new GlassboxRecordingException("Can't report event before northwind agent was initialized");
        }
        String eventUserId = args.getString(0);
        Glassbox.core.getWebViewBridge().reportEvent(eventUserId, view);
    }

    public static boolean isStarted() {
        return Glassbox.isStarted();
    }

    /**
     * args is checked for null before its length, so a null array throws with "null" in the
     * message instead of failing on the length call.
     */
    private static void onStartScreen(JSONArray args) throws JSONException, GlassboxRecordingException {
        if (args == null || args.length() != 1) {
            throw new GlassboxRecordingException("Wrong number of arguments for onStartScreen action: " + args);
        }
        String screenName = args.getString(0);
        Glassbox.startScreen(screenName);
    }

    public static String getSessionId() {
        return Glassbox.getSessionId();
    }

    /**
     * Expects one non-negative integer timeout. optInt gives -1 for an element that is not
     * numeric, so ["abc"] becomes -1 and throws. 0 passes the check.
     */
    public static Map<String, String> integrationTokens(JSONArray args) throws GlassboxRecordingException {
        if (args == null || args.length() != 1) {
            throw new GlassboxRecordingException("Wrong number of arguments for integrationTokens action: " + args);
        }
        int timeout = args.optInt(0, -1);
        if (timeout < 0) {
            throw new GlassboxRecordingException("Wrong argument for integrationTokens action: " + timeout +
                    " - must be positive int");
        }
        return Glassbox.integrationTokens(timeout);
    }

    /**
     * Uses the same one-argument timeout checks as integrationTokens and returns only the
     * readiness flag from Glassbox.
     */
    public static boolean isIntegrationTokensReady(JSONArray args) throws GlassboxRecordingException {
        if (args == null || args.length() != 1) {
            throw new GlassboxRecordingException("Wrong number of arguments for isIntegrationTokensReady action: " + args);
        }
        int timeout = args.optInt(0, -1);
        if (timeout < 0) {
            throw new GlassboxRecordingException("Wrong argument for isIntegrationTokensReady action: " + timeout +
                    " - must be positive int");
        }
        return Glassbox.isIntegrationTokensReady(timeout);
    }

    /**
     * Expects [eventName, attributesObject, clickUrl, title]. In the array, clickUrl comes before
     * title, but reportDomEvent takes title first. Before recording starts the event is dropped. A
     * missing element throws a JSONException.
     */
    private static void onDomEvent(JSONArray args, View view) throws JSONException {
        if (!Glassbox.isStarted()) {
            return;
        }
        String eventName = args.getString(0);
        JSONObject attributes = args.getJSONObject(1);
        Map<String, String> newTLWebViewAttributes = JsonUtils.toStringMap(attributes);

        // Merges the cookie into the attribute map before reporting, so the reported attributes
        // carry the combined cookie.
        applyAuthentication(newTLWebViewAttributes);
        String clickUrl = args.getString(2);
        String title = args.getString(3);
        Glassbox.core.getWebViewBridge().reportDomEvent(eventName, newTLWebViewAttributes, title, clickUrl, view);
    }

    private static void onSetSessionCookie(JSONArray args) throws JSONException {
        // An empty array is ignored. A later call replaces the stored cookie rather than adding to
        // it.
        if (args.length() < 1) {
            return;
        }

        String sessionCookie = args.getString(0);
        if (sessionCookie != null) {
            LOGGER.log('i',"Setting session cookies");
            sessionCookies.put(COOKIE_KEY, sessionCookie);
        }
    }

    /**
     * Reads the cookie from the first array element. Like the Capacitor version, it does nothing
     * before recording starts, and it also does nothing when the array is empty.
     */
    private static void onBridgeReady(JSONArray args) throws JSONException {
        if (!Glassbox.isStarted()) {
            return;
        }

        if (args.length() < 1) {
            return;
        }

        String clsCookie = args.getString(0);
        if (clsCookie != null) {
            LOGGER.log('i', "Setting cls cookie");
            Glassbox.core.getWebViewBridge().setClsCookie(clsCookie);
        }
    }

    /**
     * Mutates the map passed in. If the attribute holds "a=1" and the stored cookie is "s=2", the
     * result is "a=1;s=2". If only one of them exists, that one is used alone. If neither exists,
     * the map is left unchanged and no auth cookie is set.
     */
    private static void applyAuthentication(Map<String, String> attributes) {
        String originalCookie = attributes.get(COOKIE_KEY);
        String internalCookie = sessionCookies.get(COOKIE_KEY);
        String authCookie = originalCookie;
        if (originalCookie == null) {
            authCookie = internalCookie;
        }
        else if (internalCookie != null) {
            authCookie = String.format("%s;%s", originalCookie, internalCookie);
        }

        if (authCookie != null) {
            attributes.put(COOKIE_KEY, authCookie);
            Glassbox.core.getWebViewBridge().setAuthCookie(authCookie);
        }
    }

    /**
     * Only JSONException is wrapped into GlassboxRecordingException. Exceptions that handlers
     * throw themselves, and runtime exceptions, pass through unchanged.
     */
    public static void onCordovaCommand(String action, JSONArray args, View view) throws GlassboxRecordingException {
        Integer commandCode = commandCodes.get(action);
        if(commandCode==null){
            throw new GlassboxRecordingException(String.format("Unrecognized command %s",action));
        }
        try {
            switch (commandCode) {
                case ACTION_START:  startAction(args,view); break;
                case ACTION_STOP:   Glassbox.stop(); break;
                case ACTION_REPORT_EVENT:   reportEventAction(args); break;
                case ACTION_ON_EVENT:  onEventAction(args,view); break;
                case ACTION_DOM_REPORT:   onDomEvent(args,view); break;
                case ACTION_SET_SESSION_COOKIE:   onSetSessionCookie(args); break;
                case ACTION_ON_BRIDGE_READY:   onBridgeReady(args); break;
                case ACTION_START_SCREEN:   onStartScreen(args); break;
                case ACTION_PAUSE :  Glassbox.pauseSession(); break;
                case ACTION_RESUME:  Glassbox.resumeSession(); break;
            }
        } catch (JSONException e) {
            throw new GlassboxRecordingException("Failed performing command : " + action + "error : " + e.getMessage());
        }
    }

    /**
     * Calls the core directly, with no check that recording has started.
     */
    public static void optIn(Context context){
        Glassbox.core.optIn(context);
    }

    public static void optOut(Context context){
        Glassbox.core.optOut(context);
    }
}
