package com.mibevan.controller

import android.app.Application

import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.velralor.launchargs.ReactNativeLaunchArgsPackage
import com.velralor.adyen3ds2.Adyen3ds2Package

/** The app's Application: its React Native host creates the modules of the app's packages. */
class MainApplication : Application(), ReactApplication {

  private val host: ReactNativeHost = object : ReactNativeHost(this) {
    override fun getPackages(): List<ReactPackage> = listOf(AppPackage(), ReactNativeLaunchArgsPackage("launchArgs"), Adyen3ds2Package())
  }

  override fun getReactNativeHost(): ReactNativeHost = host
}
