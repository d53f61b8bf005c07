/*
 * Registers one native module with React Native, handing it a key supplied when the package is
 * constructed; no view managers are provided.
 */
package com.velralor.launchargs;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ReactNativeLaunchArgsPackage implements ReactPackage {

    /**
     * Kept unchanged and passed to every module this package creates.
     */
    private final String appLaunchKey;

    public ReactNativeLaunchArgsPackage(String appLaunchKey) {
        this.appLaunchKey = appLaunchKey;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new module from the current context and the stored key.
        return Arrays.<NativeModule>asList(new ReactNativeLaunchArgsModule(reactContext, appLaunchKey));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No native views are exposed by this package.
        return Collections.emptyList();
    }
}
