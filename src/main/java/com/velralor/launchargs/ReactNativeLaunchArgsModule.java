package com.velralor.launchargs;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

/**
 * React Native module "ReactNativeLaunchArgs": gives JavaScript the arguments the app was launched
 * with, the Bundle extra named appLaunchKey of the launch intent, each value as a string.
 */
public class ReactNativeLaunchArgsModule extends ReactContextBaseJavaModule {

    private final String appLaunchKey;

    public ReactNativeLaunchArgsModule(ReactApplicationContext reactContext, String appLaunchKey) {
        super(reactContext);
        this.appLaunchKey = appLaunchKey;
    }

    @Override
    public String getName() {
        return "ReactNativeLaunchArgs";
    }

    /** Resolves the launch arguments as a map; empty when the app was launched with none. */
    @ReactMethod
    public void value(Promise promise) {
        WritableMap args = Arguments.createMap();
        Activity activity = getCurrentActivity();
        Bundle bundle = activity != null ? activity.getIntent().getBundleExtra(appLaunchKey) : null;
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                args.putString(key, String.valueOf(bundle.get(key)));
            }
        }
        promise.resolve(args);
    }
}
