/*
 * Serves as the SDK when ZalbetiaDXABuilder throws inside ConfigurableGraphImpl.buildSdk. Each
 * member logs the same error-level line under the tag ZalbetiaDXA. It then returns an empty
 * string, null, a default SdkConfig, EmptyConfigFlow or a sampling flow, or does nothing. DXA
 * caches the instance it first receives, so after one failed build this object serves every caller
 * until the process ends.
 */
package com.zalbetia.dxa.buildercommon

import flows.ConfigFlow
import flows.EmptyConfigFlow
import flows.FlowFactory
import flows.SamplingFlow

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
  * Every call logs at error level, so code that calls the SDK often, such as once per screen or
  * per request, fills logcat with this line.
  */
 class EmptyZalbetiaDXA: ZalbetiaDXA {

    override fun appVersion(): String {
        Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
        return ""
    }

     override fun captureURLParameters(enabled: Boolean) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     override fun disableAnalyticsAndRecordingOnThisScreen() {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     override fun disableAutoMasking(viewTypes: List<DXAConfigurationMask>) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     override fun disableRecordingOnThisScreen() {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     override fun enableAutoMasking(viewTypes: List<DXAConfigurationMask>) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     /**
      * Returns EmptyConfigFlow, unlike DisabledZalbetiaDXA, which builds a new SdkConfigFlow on
      * each read.
      */
     override val configFlow: ConfigFlow get() {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
         return EmptyConfigFlow
     }

     /**
      * Returns null, as DisabledZalbetiaDXA does, so network clients must cope with having no
      * interceptor.
      */
     override fun getNetworkInterceptor(): Interceptor? {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
         return null
     }

     /**
      * Returns the same kind of sampling flow as DisabledZalbetiaDXA: a default
      * SamplingMultiplatform wrapped by FlowFactory.just, made on each read.
      */
     override val sampling: SamplingFlow get() {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
         return FlowFactory.just(SamplingMultiplatform())
     }

     override fun getSessionId(): String {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
         return ""
     }

     /**
      * The callback is never called, so no session link or status string reaches the caller.
      */
     override fun getSessionUrl(callback: (String) -> Unit) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     override fun getWebViewParams(): String {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
         return ""
     }

     /**
      * mask and unmask leave the given views as they are.
      */
     override fun mask(activity : Activity, views : List<View>) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     override fun saveLog(message: String) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     /**
      * sdkVersion and appVersion both return an empty string rather than a version.
      */
     override fun sdkVersion(): String {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
         return ""
     }

     /**
      * Custom dimensions of every type, goals, errors and HTTP errors are dropped, leaving only
      * the log line.
      */
     override fun sendCustomDimension(dimension: String, value: Double) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     override fun sendDataOverWifiOnly(enabled: Boolean) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     override fun sendError(error: String) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     override fun sendGoal(goalName: String) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     override fun sendHttpError(statusCode: Int) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     /**
      * Consent, image quality, masking colour and retention settings are not kept.
      */
     override fun setConsent(type: CustomerConsentType) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     override fun setImageQuality(quality: ImageQualityLevel) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     override fun setMaskingColor(hexadecimalColor: String) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     override fun setRetention(enabled: Boolean) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     /**
      * Returns immediately with a default SdkConfig, without suspending.
      */
     override suspend fun standaloneInitialize(dxaConfig: DXAConfig, platform: Multiplatform): SdkConfig {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
         return SdkConfig()
     }

     /**
      * No screen is tracked, so startNewScreen and stopScreen need no pairing.
      */
     override fun startNewScreen(name: String) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     override fun stopScreen() {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     override fun unmask(activity : Activity, views : List<View>) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     /**
      * The named overloads of the disable calls ignore the screen name as well.
      */
     override fun disableAnalyticsAndRecordingOnThisScreen(name: String) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     override fun disableRecordingOnThisScreen(name: String) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     override fun sendCustomDimension(dimension: String, value: Int) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     override fun sendGoal(goalName: String, value: Double) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     override fun sendCustomDimension(dimension: String, value: String) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

     override fun sendCustomDimension(dimension: String, value: Boolean) {
         Log.e("ZalbetiaDXA", "DXA is stopped by critical error!")
     }

 }
