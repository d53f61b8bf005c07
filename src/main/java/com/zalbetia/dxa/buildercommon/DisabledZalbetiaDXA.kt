/*
 * Serves as the SDK when ConfigurableGraphImpl.buildSdk sees an API level below 29. Every member
 * writes the same info-level log line and does nothing else. Getters return empty strings, null, a
 * default SdkConfig or flows built on each read, and getSessionUrl never invokes its callback.
 * Because DXA caches the first instance it gets, a process that receives this class keeps it.
 */
package com.zalbetia.dxa.buildercommon

import flows.ConfigFlow
import flows.FlowFactory
import flows.SamplingFlow
import flows.SdkConfigFlow

import android.app.Activity
import android.util.Log
import android.view.View

import com.zalbetia.dxa.common.enums.CustomerConsentType
import com.zalbetia.dxa.common.enums.DXAConfigurationMask
import com.zalbetia.dxa.common.internal.models.DXAConfig
import com.zalbetia.dxa.common.internal.models.ImageQualityLevel
import com.zalbetia.dxa.common.internal.models.Multiplatform
import com.zalbetia.dxa.common.internal.models.SamplingMultiplatform
import com.zalbetia.dxa.common.internal.models.SdkConfig

import okhttp3.Interceptor

 /**
  * This class logs under the tag ZalbetiaDxa, while buildSdk and EmptyZalbetiaDXA use ZalbetiaDXA,
  * so a logcat filter must name both spellings to see all fallback logs.
  */
 class DisabledZalbetiaDXA: ZalbetiaDXA {

    /**
     * Returns an empty string rather than the host app's version.
     */
    override fun appVersion(): String {
        Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
        return ""
    }

     override fun captureURLParameters(enabled: Boolean) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun disableAnalyticsAndRecordingOnThisScreen() {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun disableAutoMasking(viewTypes: List<DXAConfigurationMask>) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun disableRecordingOnThisScreen() {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun enableAutoMasking(viewTypes: List<DXAConfigurationMask>) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     /**
      * Each read logs and constructs a new SdkConfigFlow around a default SdkConfig, so collectors
      * never share one instance.
      */
     override val configFlow: ConfigFlow get() {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
         return SdkConfigFlow(1, SdkConfig())
     }

     /**
      * Returns null, so code that adds this to an OkHttp client has to skip it rather than add it.
      */
     override fun getNetworkInterceptor(): Interceptor? {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
         return null
     }

     /**
      * Also builds a sampling flow from a default SamplingMultiplatform on every read.
      */
     override val sampling: SamplingFlow get() {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
         return FlowFactory.just(SamplingMultiplatform())
     }

     override fun getSessionId(): String {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
         return ""
     }

     /**
      * The callback is dropped without being called, so a caller waiting on it for a session link
      * gets no answer.
      */
     override fun getSessionUrl(callback: (String) -> Unit) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun getWebViewParams(): String {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
         return ""
     }

     /**
      * mask and unmask leave the given views untouched.
      */
     override fun mask(activity : Activity, views : List<View>) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun saveLog(message: String) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun sdkVersion(): String {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
         return ""
     }

     /**
      * All four sendCustomDimension overloads (Double here; Int, String and Boolean below) discard
      * their values in the same way.
      */
     override fun sendCustomDimension(dimension: String, value: Double) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     /**
      * The Wi-Fi preference is not stored anywhere.
      */
     override fun sendDataOverWifiOnly(enabled: Boolean) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun sendError(error: String) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun sendGoal(goalName: String) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun sendHttpError(statusCode: Int) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun setConsent(type: CustomerConsentType) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun setImageQuality(quality: ImageQualityLevel) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun setMaskingColor(hexadecimalColor: String) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun setRetention(enabled: Boolean) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     /**
      * Returns at once with a default SdkConfig; it never suspends despite the suspend modifier.
      */
     override suspend fun standaloneInitialize(dxaConfig: DXAConfig, platform: Multiplatform): SdkConfig {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
         return SdkConfig()
     }

     /**
      * startNewScreen and stopScreen keep no screen state, so the order in which they are called
      * has no effect.
      */
     override fun startNewScreen(name: String) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun stopScreen() {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun unmask(activity : Activity, views : List<View>) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun disableAnalyticsAndRecordingOnThisScreen(name: String) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun disableRecordingOnThisScreen(name: String) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun sendCustomDimension(dimension: String, value: Int) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun sendGoal(goalName: String, value: Double) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun sendCustomDimension(dimension: String, value: String) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

     override fun sendCustomDimension(dimension: String, value: Boolean) {
         Log.i("ZalbetiaDxa", "DXA is not supported for this API level.")
     }

 }
