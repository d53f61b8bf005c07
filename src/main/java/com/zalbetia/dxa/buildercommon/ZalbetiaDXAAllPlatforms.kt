/*
 * Declares the calls shared by every platform: screen opt-outs, custom dimensions, goals, errors,
 * consent, capture settings, session lookups and the network interceptor. In
 * ZalbetiaDXAAllPlatformsImpl, the overloads without a screen name act on the current activity's
 * screen.
 */
package com.zalbetia.dxa.buildercommon

import com.zalbetia.dxa.common.enums.CustomerConsentType
import com.zalbetia.dxa.common.internal.models.ImageQualityLevel

import okhttp3.Interceptor

interface ZalbetiaDXAAllPlatforms {

    fun captureURLParameters(enabled: Boolean)

    fun disableAnalyticsAndRecordingOnThisScreen()

    fun disableAnalyticsAndRecordingOnThisScreen(name: String)

    fun disableRecordingOnThisScreen()

    fun disableRecordingOnThisScreen(name: String)

    fun sendCustomDimension(dimension: String, value: Double)

    fun sendCustomDimension(dimension: String, value: String)

    fun sendCustomDimension(dimension: String, value: Boolean)

    fun sendCustomDimension(dimension: String, value: Int)

    fun sendDataOverWifiOnly(enabled: Boolean)

    fun sendError(error: String)

    fun sendGoal(goalName: String)

    fun sendGoal(goalName: String, value: Double)

    fun sendHttpError(statusCode: Int)

    fun setConsent(type: CustomerConsentType)

    fun setImageQuality(quality: ImageQualityLevel)

    fun setMaskingColor(hexadecimalColor: String)

    fun setRetention(enabled: Boolean)

    fun saveLog(message: String)

    fun getSessionId(): String

    /**
     * The result comes through the callback. ZalbetiaDXAAllPlatformsImpl calls it before
     * returning; DisabledZalbetiaDXA and EmptyZalbetiaDXA never call it.
     */
    fun getSessionUrl(callback: (String) -> Unit)

    fun getWebViewParams(): String

    /**
     * Nullable because DisabledZalbetiaDXA and EmptyZalbetiaDXA return null;
     * ZalbetiaDXAAllPlatformsImpl always returns an interceptor.
     */
    fun getNetworkInterceptor(): Interceptor?
}
