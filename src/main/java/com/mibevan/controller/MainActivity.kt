/*
 * Hosts the React Native app: it names the JS root component, wraps the React delegate in Expo's
 * ReactActivityDelegateWrapper and forwards configuration changes to the React instance manager.
 * onCreate runs the boot-splash setup before super.onCreate, because setTheme only takes effect
 * before views are inflated. It installs the OkHttp client factory after super.onCreate.
 */
package com.mibevan.controller

import views.ScreenRecordDisableBlock
import host.MessageData
import com.mibevan.controller.UserAgentClientFactory as OkHttpClientFactoryImpl
import tasks.SurfaceSyncCallback

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint.fabricEnabled
import com.facebook.react.modules.network.OkHttpClientProvider

import expo.modules.ReactActivityDelegateWrapper

import logging.Logger

import splash.SplashState as ConfigApplyContinuation
import splash.ExitAnimationListener
import splash.SplashController as LeadIdContinuation
import splash.SplashView as SplashInitializer

class MainActivity : ReactActivity() {

  override fun getMainComponentName(): String = "giffgaffreapp"

  override fun createReactActivityDelegate(): ReactActivityDelegate =
      ReactActivityDelegateWrapper(
            this,
          false,
          MessageData(this, mainComponentName, fabricEnabled)
      )

override fun invokeDefaultOnBackPressed() {
    // moveTaskToBack(false) returns false when this activity is not the root of its task. On these
    // versions the default handler runs only in that case.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
        // On Android 11 and below, send the task to the back instead of finishing the root activity
        if (!moveTaskToBack(false)) { super.invokeDefaultOnBackPressed() }
        return
    }
    super.invokeDefaultOnBackPressed()
    }


  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // This callback fires only for changes the manifest lets the activity handle itself, so
    // forwarding them is how the React instance manager learns of them.
    reactInstanceManager.onConfigurationChanged(this, newConfig)
  }


override fun onCreate(savedInstanceState: Bundle?) {

// A value of -1 means the splash module is not set up yet. After the first run stores BootTheme
// here, later onCreate calls, for example on recreation, only log, as long as nothing resets the
// value to -1.
if (LeadIdContinuation.themeResId == -1) {
        LeadIdContinuation.themeResId = R.style.BootTheme
        val typedValue = TypedValue()
        if (theme.resolveAttribute(R.attr.postBootSplashTheme, typedValue, true)) {
          // switch to the post-splash theme when the current theme defines one
          if (typedValue.resourceId != 0) setTheme(typedValue.resourceId)
        }

        val contentView = findViewById<View>(android.R.id.content)
        LeadIdContinuation.state = ConfigApplyContinuation.INITIALIZING
        contentView.viewTreeObserver.addOnPreDrawListener(ScreenRecordDisableBlock(2, contentView))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          splashScreen.setOnExitAnimationListener(ExitAnimationListener(this))
        }
        LeadIdContinuation.view = SplashInitializer(this, LeadIdContinuation.themeResId, false)

        UiThreadUtil.runOnUiThread(SurfaceSyncCallback(6))
    } else {
      Logger.v("ReactNative", "RNBootSplash: Ignored initialization, module is already initialized.")
    }
    // Passing null instead of savedInstanceState means the superclass restores no saved view or
    // fragment state when the activity is recreated.
    super.onCreate(null)
    // This is set after super.onCreate, so clients the provider builds from this point on come
    // from OkHttpClientFactoryImpl.
    OkHttpClientProvider.setOkHttpClientFactory(OkHttpClientFactoryImpl())

  }
}
