/*
 * Registers one native module, Adyen3ds2Module, with React Native and supplies no view managers.
 */
package com.velralor.adyen3ds2;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Adyen3ds2Package implements ReactPackage {
    public Adyen3ds2Package() {}

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new module instance bound to the given context.
        return Arrays.<NativeModule>asList(new Adyen3ds2Module(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No native views are exposed by this package.
        return Collections.emptyList();
    }
}
