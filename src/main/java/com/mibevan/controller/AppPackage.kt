package com.mibevan.controller

import com.evdevel.StoryboardReactModule
import com.daldevan.nativemodules.DaldeVanModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.velralor.carrier.CarrierConfigManagerModule
import splash.RNBootSplashModule
import com.mibevan.controller.simmanager.SimCardsManagerModule
import com.velralor.inAppReview.InAppReviewModule
import com.velralor.adyencomponents.AdyenComponentsModule

/** The app's own package: the native modules that no library package creates. */
class AppPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
    StoryboardReactModule(reactContext),
    CarrierConfigManagerModule(reactContext),
    RNBootSplashModule(reactContext),
    InAppReviewModule(reactContext),
    SimCardsManagerModule(reactContext),
    AdyenComponentsModule(reactContext),
    DaldeVanModule(reactContext),
  )

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager> = listOf()
}
