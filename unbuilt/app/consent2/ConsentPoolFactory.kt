/*
 * Builds and caches memory pools for an image pipeline, and separately posts a consent interaction
 * log over HTTP. The pool methods use the untyped fields as lazy caches. getChunkPool loads one
 * chunk pool by reflection, pairs it with the stream pool from getBitmapPool and stores the
 * result. getBackend picks a backend from the mode string of the PoolConfig held in configValue.
 * The Context constructor fills the same fields differently: state 3 loads preference strings, and
 * any other state loads text styles and a Paint. sendConsentLog turns group and vendor consent
 * JSON into a request body and enqueues it.
 */
package app.consent2

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Paint
import app.buffer.PooledBufferFactory
import app.common.Checks
import app.delegate.TaggedDelegate
import app.diagnostics.DiagnosticLog
import app.http.HttpCall
import app.http.HttpResponse
import app.http.RetrofitBuilder
import app.http.converter.BuiltInConverterFactory
import app.imagepool.ByteArrayPool
import app.imagepool.ChunkPool
import app.imagepool.DefaultPoolParams
import app.imagepool.DummyPoolBackend
import app.imagepool.LegacyPoolBackend
import app.imagepool.PoolBackend
import app.imagepool.PoolConfig
import app.imagepool.PoolParams
import app.imagepool.PoolStats
import app.imagepool.PoolStatsSink
import app.imagepool.experimental.ExperimentalPoolBackend
import app.log.LogHelper
import app.memory.SettingsHolder
import app.memory.TrimmableRegistry
import app.parcel.MultiProfileChecker
import app.res.Styleables
import app.stream.PooledStreams
import app.style.TextStyle
import app.ui.ColorStateListLoader
import app.ui.ResourceResolver
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.uiutils.OTVendorUtils
import okhttp3.OkHttpClient
import onetrust.support.OneTrustHelper
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException

class ConsentPoolFactory {

    /**
     * The eight fields are typed Any? and hold different kinds of values depending on how the
     * object was set up. For the pool methods, configValue must hold a PoolConfig and the other
     * fields start null and act as caches. The state-3 constructor stores the Context and strings
     * in them. Other constructor states store text styles and a Paint. Each cast in the methods
     * throws if a field holds another kind of value.
     */
    var secondaryValue: Any? = null
    var regionCode: Any? = null
    var configValue: Any? = null
    var paintValue: Any? = null
    var countryCode: Any? = null
    var langValue: Any? = null
    var modeValue: Any? = null
    var domainValue: Any? = null

    /**
     * The body is built from the h member of customGroupDetails, whose a and b values are cast to
     * JSONObject maps from group ID to boolean, together with the changed-vendor map from
     * otVendorUtils. The request is sent asynchronously, and this method returns without waiting
     * for a response.
     */
    fun sendConsentLog(
        eventType: String,
        isUserInitiatedAction: Boolean,
        customGroupDetails: com.lansano.otpublishers.headless.Internal.Helper.i_2,
        otVendorUtils: OTVendorUtils,
        otSdkBaseUrl: String
    ) {

        var saveLogEndPoint = "https://mobile-data.onetrust.io/cfw/cmp/v1/save-log-consent"
        // Only a base URL equal to "dev" or "qa", ignoring case, switches the endpoint. In that
        // case every ".io" in the endpoint string becomes ".dev". Any other value, including an
        // empty one, keeps the default endpoint.
        if ((otSdkBaseUrl.isNotEmpty() && (otSdkBaseUrl.equals("dev", ignoreCase = true) || otSdkBaseUrl.equals(
                "qa",
                ignoreCase = true
            )))
        ) {
            saveLogEndPoint = saveLogEndPoint.replace(".io", ".dev", ignoreCase = true)
        }

        val httpClientBuilder = OkHttpClient.Builder()
        val builder = RetrofitBuilder()
        builder.setBaseUrl("https://mobile-data.onetrust.io/")
        builder.addConverterFactory(BuiltInConverterFactory(0))
        // The interceptor and the callback set up at the end both receive this instance.
        httpClientBuilder.addInterceptor(com.lansano.otpublishers.headless.cmp.api.f_2(this, 2))
        builder.setClient(httpClientBuilder.build())

        val consentApi =
            builder.build()
                .create(com.lansano.otpublishers.headless.cmp.api.g_2::class.java) as com.lansano.otpublishers.headless.cmp.api.g_2

        val consentStateHandler = customGroupDetails.h
        val cmpChangedVendors = otVendorUtils.getCmpChangedVendors()
        val consentData = JSONObject()
        val purposesStatus = JSONArray()
        val vendorsStatus = JSONArray()
        val consentStatus = consentStateHandler.a as JSONObject
        val legIntStatus = consentStateHandler.b as JSONObject
        OTLogger.c("OTCMP", 3, "getConsentApiInputData: $consentStatus")

        // names() and length() describe the same object, so index i walks every consent key once.
        // An empty consent map gives length 0, so the loop body never runs and the possibly null
        // names() result is never read. Example: consent {"C1":true} with legitimate interest
        // {"C1":false} writes {"groupId":"C1","status":true,"liStatus":false}.
        for (i in 0 until consentStatus.length()) {
            val groupStatus = JSONObject()
            val groupId = consentStatus.names()?.get(i)
            val status = consentStatus.getBoolean(groupId.toString())
            groupStatus.put("groupId", groupId)
            groupStatus.put("status", status)
            if (legIntStatus.has(groupId.toString())) {
                groupStatus.put("liStatus", legIntStatus.getBoolean(groupId.toString()))
            }
            purposesStatus.put(groupStatus)
        }

        // Groups that only carry a legitimate interest status
        val legIntKeys = legIntStatus.keys()
        // This walks the key iterator and the length together, so it makes one pass over every
        // legitimate-interest key. Groups already written by the loop above add no entry here.
        for (i in 0 until legIntStatus.length()) {
            val groupStatus = JSONObject()
            val groupId = legIntKeys.next()
            // Continuing the example above, an extra legitimate-interest entry "C2":true that has
            // no consent entry adds {"groupId":"C2","liStatus":true} with no status field.
            if (!consentStatus.has(groupId)) {
                val liStatus = legIntStatus.getBoolean(groupId)
                groupStatus.put("groupId", groupId)
                groupStatus.put("liStatus", liStatus)
                purposesStatus.put(groupStatus)
            }
        }
        consentData.put("purposesStatus", purposesStatus)

        // Only these thirteen labels are mapped. Any other event type gives an empty interaction
        // type, which is still sent.
        val interactionType = when (eventType) {
            "SDKList - Reject All" -> "SDK_LIST_REJECT_ALL"
            "Banner - Continue Without Accepting" -> "BANNER_CONTINUE_WITHOUT_ACCEPTING"
            "Preference Center - Reject All" -> "PREFERENCE_CENTER_REJECT_ALL"
            "VendorList - Confirm" -> "VENDOR_LIST_CONFIRM"
            "VendorList - Allow All" -> "VENDOR_LIST_ALLOW_ALL"
            "Banner - Close" -> "BANNER_CLOSE"
            "VendorList - Reject All" -> "VENDOR_LIST_REJECT_ALL"
            "SDKList - Allow All" -> "SDK_LIST_ALLOW_ALL"
            "Banner - Reject All" -> "BANNER_REJECT_ALL"
            "Preference Center - Confirm" -> "PREFERENCE_CENTER_CONFIRM"
            "Banner - Allow All" -> "BANNER_ALLOW_ALL"
            "Preference Center - Allow All" -> "PREFERENCE_CENTER_ALLOW_ALL"
            "SDKList - Confirm" -> "SDK_LIST_CONFIRM"
            else -> ""
        }

        val inputData = JSONObject()
        inputData.put("interactionType", interactionType)
        // Without a user-initiated action, the body carries only the interaction type. Neither
        // purpose nor vendor statuses are included.
        if (isUserInitiatedAction) {
            inputData.put("consent", consentData)
        }

        // Each vendor object must contain integer consentStatus and legIntStatus entries, or
        // getInt throws. Only the value 1 maps to true, so 0 or any other number becomes false.
        for (i in 0 until cmpChangedVendors.length()) {
            val vendorId = cmpChangedVendors.names()?.get(i)
            val vendor = cmpChangedVendors.getJSONObject(vendorId.toString())
            val vendorStatus = JSONObject()
            vendorStatus.put("vId", vendorId)
            vendorStatus.put("status", vendor.getInt("consentStatus") == 1)
            vendorStatus.put("liStatus", vendor.getInt("legIntStatus") == 1)
            vendorsStatus.put(vendorStatus)
        }
        // This put happens after consentData was placed into inputData. Because org.json stores
        // the object itself, the vendor list still appears in the serialized input, but only when
        // the consent block was added.
        consentData.put("iabVendorsStatus", vendorsStatus)

        val input = inputData.toString()
        OTLogger.c("OTCMP", 3, "callSaveConsentApi: url = $saveLogEndPoint, input = $input")

        val call: HttpCall<String>? = consentApi.a(saveLogEndPoint, input)

        // A null call means nothing is sent. Otherwise the response is handled by the tagged
        // delegate built around this instance.
        call?.enqueue(
            TaggedDelegate(
                18,
                this
            )
        )
    }

    /**
     * The byte-array pool is created first and cached in paintValue, then wrapped into the stream
     * pool cached in secondaryValue. Later calls return the same instance. configValue must
     * already hold a PoolConfig whose memory registry, byte-array params and stats are used for
     * the pool.
     */
    fun getBitmapPool(): PooledStreams {
        if (secondaryValue == null) {

            if (paintValue == null) {
                val d: SettingsHolder = (configValue as PoolConfig).memoryRegistry
                paintValue = ByteArrayPool(
                    d,
                    (configValue as PoolConfig).byteArrayPoolParams,
                    (configValue as PoolConfig).byteArrayPoolStats
                )
            }
            secondaryValue = PooledStreams(paintValue as ByteArrayPool)
        }

        return secondaryValue as PooledStreams
    }

    /**
     * The factory is built only once and cached in modeValue, and after that the argument is
     * ignored. Example: getChunkPool(0) followed by getChunkPool(2) returns the type-0 factory,
     * and even an invalid type returns the cached factory without throwing.
     */
    fun getChunkPool(memoryChunkType: Int): PooledBufferFactory {
        var pool: ChunkPool? = null
        if (this.modeValue == null) {
            val chunkPoolStats: PoolStats = (configValue as PoolConfig).chunkPoolStats
            val chunkPoolParams: PoolParams = (configValue as PoolConfig).chunkPoolParams
            val settingsHolder = (configValue as PoolConfig).memoryRegistry
            // Pool implementations are created reflectively; a failure leaves the pool null
            when (memoryChunkType) {
                // Each type caches its own pool: type 0 in regionCode, type 1 in countryCode, type
                // 2 in domainValue. If a reflective creation fails, that field stays null, so a
                // later call for the same type tries again.
                0 -> {
                    if (regionCode == null) {
                        try {
                            pool =
                                Class.forName("com.facebook.imagepipeline.memory.NativeMemoryChunkPool")
                                    .getConstructor(
                                        TrimmableRegistry::class.java,
                                        PoolParams::class.java,
                                        PoolStatsSink::class.java
                                    )
                                    .newInstance(settingsHolder, chunkPoolParams, chunkPoolStats) as ChunkPool
                        } catch (e: ClassNotFoundException) {
                            // Only the type-0 branch logs reflection failures. Types 1 and 2 drop
                            // the exception silently.
                            pool = null
                            DiagnosticLog.log("PoolFactory", "", e)
                        } catch (e: IllegalAccessException) {
                            pool = null
                            DiagnosticLog.log("PoolFactory", "", e)
                        } catch (e: InstantiationException) {
                            pool = null
                            DiagnosticLog.log("PoolFactory", "", e)
                        } catch (e: NoSuchMethodException) {
                            pool = null
                            DiagnosticLog.log("PoolFactory", "", e)
                        } catch (e: InvocationTargetException) {
                            pool = null
                            DiagnosticLog.log("PoolFactory", "", e)
                        }
                        regionCode = pool
                    }
                    pool = regionCode as ChunkPool?
                }

                1 -> {
                    if (countryCode == null) {
                        try {
                            pool =
                                Class.forName("com.facebook.imagepipeline.memory.BufferMemoryChunkPool")
                                    .getConstructor(
                                        TrimmableRegistry::class.java,
                                        PoolParams::class.java,
                                        PoolStatsSink::class.java
                                    )
                                    .newInstance(settingsHolder, chunkPoolParams, chunkPoolStats) as ChunkPool
                        } catch (unused: ClassNotFoundException) {
                            pool = null
                        } catch (unused: IllegalAccessException) {
                            pool = null
                        } catch (unused: InstantiationException) {
                            pool = null
                        } catch (unused: NoSuchMethodException) {
                            pool = null
                        } catch (unused: InvocationTargetException) {
                            pool = null
                        }
                        countryCode = pool
                    }
                    pool = countryCode as ChunkPool?
                }

                2 -> {
                    if (domainValue == null) {
                        try {
                            pool =
                                Class.forName("com.facebook.imagepipeline.memory.AshmemMemoryChunkPool")
                                    .getConstructor(
                                        TrimmableRegistry::class.java,
                                        PoolParams::class.java,
                                        PoolStatsSink::class.java
                                    )
                                    .newInstance(settingsHolder, chunkPoolParams, chunkPoolStats) as ChunkPool
                        } catch (unused: ClassNotFoundException) {
                            pool = null
                        } catch (unused: IllegalAccessException) {
                            pool = null
                        } catch (unused: InstantiationException) {
                            pool = null
                        } catch (unused: NoSuchMethodException) {
                            pool = null
                        } catch (unused: InvocationTargetException) {
                            pool = null
                        }
                        domainValue = pool
                    }
                    pool = domainValue as ChunkPool?
                }

                else -> {
                    // An unknown type throws before anything is cached, so modeValue stays null.
                    throw IllegalArgumentException("Invalid MemoryChunkType")
                }
            }

            // A failed load reaches this check as null, with the chunk type included in the
            // message.
            Checks.checkNotNull(pool, "failed to get pool for chunk type: $memoryChunkType")

            // getBitmapPool is called here, so a first chunk-pool request also creates and caches
            // the stream pool.
            modeValue = PooledBufferFactory(pool, getBitmapPool())
        }

        return modeValue as PooledBufferFactory
    }

    /**
     * Reads the stats and registry from the config on every call. Only the first call chooses and
     * caches a backend in langValue, so changing backendMode later has no effect.
     */
    fun getBackend(): PoolBackend {
        val config: PoolConfig = configValue as PoolConfig
        val statsTracker: PoolStats = config.backendStats
        val registry: SettingsHolder = config.memoryRegistry

        if (langValue == null) {
            val imagePipelineBackend = config.backendMode

            when (imagePipelineBackend) {
                "dummy" -> {
                    this.langValue = DummyPoolBackend()
                }

                "dummy_with_tracking" -> {
                    this.langValue = OneTrustHelper(16)
                }

                "experimental" -> {
                    val experimentalParams = config.experimentalParams
                    val invoke = PoolStats.getInstance()
                    this.langValue = ExperimentalPoolBackend(experimentalParams, invoke)
                }

                "legacy" -> {
                    // The "legacy" case and any unrecognized mode build the same backend from the
                    // config's pool params. Only "legacy_default_params" swaps in the default
                    // params.
                    this.langValue = LegacyPoolBackend(registry, config.poolParams, statsTracker)
                }

                "legacy_default_params" -> {
                    this.langValue = LegacyPoolBackend(registry, DefaultPoolParams.get(), statsTracker)
                }

                else -> {
                    this.langValue = LegacyPoolBackend(registry, config.poolParams, statsTracker)
                }
            }
        }
        return langValue as PoolBackend
    }

    /**
     * State 3 reads stored preference and SDK values. Every other state reads themed text-style
     * attributes. The two paths leave the fields holding unrelated kinds of values.
     */
    constructor(requestContext: Context, state: Int) {
        when (state) {
            3 -> {
                secondaryValue = requestContext
                val defaultPrefStr1 = requestContext.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER",
                    Context.MODE_PRIVATE
                )
                var prefStr1: SharedPreferences = defaultPrefStr1
                var profileSharedPreferences: com.lansano.otpublishers.headless.Internal.Preferences.b_2? = null
                // With multiple profiles enabled, reads go through a b_2 wrapper built for the
                // active profile ID, which defaults to empty, instead of the default-user file.
                if (MultiProfileChecker.isEnabled(requestContext)) {
                    profileSharedPreferences = com.lansano.otpublishers.headless.Internal.Preferences.b_2(
                        requestContext,
                        defaultPrefStr1,
                        defaultPrefStr1.getString("OT_ACTIVE_PROFILE_ID", "")
                    )
                    prefStr1 = profileSharedPreferences
                }

                // Both codes start as empty strings, so they are non-null even when the SDK params
                // supply neither.
                countryCode = ""
                regionCode = ""

                val sdkPrefStr = requestContext.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                    Context.MODE_PRIVATE
                )
                //for multi profile
                if (MultiProfileChecker.isEnabled(requestContext)) {
                    val activeProfileId = sdkPrefStr.getString("OT_ACTIVE_PROFILE_ID", "")
                    val cmpSdkDataPreferences =
                        requestContext.getSharedPreferences(
                            "com.lansano.otpublishers.headless.preference.OTT_USER_" +
                                com.lansano.otpublishers.headless.Internal.profile.a_2(requestContext).n(activeProfileId),
                            Context.MODE_PRIVATE
                        )

                    sdkPrefStr.edit()
                    cmpSdkDataPreferences.edit()
                }

                val otSdkParams: OTSdkParams = com.lansano.otpublishers.headless.Internal.a_2.j(requestContext)

                // The values are read through prefStr1, so with multiple profiles they come from
                // the active profile. A missing key yields the empty default.
                val otBlobLocation = prefStr1.getString("OTT_BLOBLOCATION", "")!!
                configValue = otBlobLocation
                domainValue = prefStr1.getString("OTT_DOMAIN", "")!!
                langValue = prefStr1.getString("OTT_LANG_CODE", "")!!

                // Only a stored mode of 101 selects "ctv". A missing key falls back to 102, which
                // gives "mobile".
                val isCTVMode = prefStr1.getInt("OT_UI_MODE_TYPE", 102) == 101
                modeValue = if (isCTVMode) "ctv" else "mobile"

                val otSdkVersionFromRes = requestContext.getString(R.string.ot_sdk_version_name)
                val otSDKAPIVersionOverride = otSdkParams.getOTSdkAPIVersion()
                var apiVersionToUse: String
                // The override is used only when a_2.m returns false for it and it differs from
                // the version string in resources. An override equal to the resource value takes
                // the else path and is logged as not overridden.
                if (!com.lansano.otpublishers.headless.Internal.a_2.m(otSDKAPIVersionOverride) && !otSdkVersionFromRes.equals(
                        otSDKAPIVersionOverride
                    )
                ) {
                    apiVersionToUse = otSDKAPIVersionOverride
                    com.lansano.otpublishers.headless.Internal.Log.OTLogger.c(
                        "OneTrust",
                        5,
                        "API version has been overridden. This feature is for testing only. Do not go live with an overridden API version."
                    )
                } else {
                    apiVersionToUse = otSdkVersionFromRes
                    LogHelper.logWithValue(
                        "SDK api version not overridden, using SDK version = ",
                        4,
                        otSdkVersionFromRes,
                        "NetworkRequestHandler"
                    )
                }
                paintValue = apiVersionToUse
                val otSDKCountryCode = otSdkParams.getOTCountryCode()
                // A supplied code replaces the empty default only when it is non-null and
                // non-empty. Otherwise countryCode stays "".
                if (otSDKCountryCode != null && otSDKCountryCode.isNotEmpty()) {
                    countryCode = otSdkParams.getOTCountryCode()!!
                }

                val otSDKRegionCode = otSdkParams.getOTRegionCode()
                if (otSDKRegionCode != null && otSDKRegionCode.isNotEmpty()) {
                    regionCode = otSdkParams.getOTRegionCode()!!
                }
            }
            else -> {
                // The attribute is resolved through ResourceResolver against the current theme,
                // and its data is used as the style to read the calendar styleable from.
                val obtainStyledAttributes: TypedArray =
                    requestContext.obtainStyledAttributes(
                        ResourceResolver.resolve(
                            requestContext,
                            2130969411,
                            com.google.android.material.datepicker.o_2::class.java.canonicalName
                        ).data,
                        Styleables.CALENDAR
                    )

                // A missing attribute gives resource ID 0, which is passed on to TextStyle.create
                // unchanged.
                this.configValue =
                    TextStyle.create(requestContext, obtainStyledAttributes.getResourceId(4, 0))
                this.secondaryValue =
                    TextStyle.create(requestContext, obtainStyledAttributes.getResourceId(2, 0))
                this.domainValue =
                    TextStyle.create(requestContext, obtainStyledAttributes.getResourceId(3, 0))
                this.langValue =
                    TextStyle.create(requestContext, obtainStyledAttributes.getResourceId(5, 0))
                val colorStateList: ColorStateList =
                    ColorStateListLoader.load(requestContext, obtainStyledAttributes, 7)
                this.countryCode =
                    TextStyle.create(requestContext, obtainStyledAttributes.getResourceId(9, 0))
                this.regionCode =
                    TextStyle.create(requestContext, obtainStyledAttributes.getResourceId(8, 0))
                this.modeValue =
                    TextStyle.create(requestContext, obtainStyledAttributes.getResourceId(10, 0))

                // The paint takes only the default color of the state list read from index 7.
                // Other state colors are not kept.
                val paint = Paint()
                this.paintValue = paint
                paint.setColor(colorStateList.getDefaultColor())

                // Every read from the typed array happens above this line, because a recycled
                // TypedArray must not be accessed again.
                obtainStyledAttributes.recycle()
            }
        }
    }

    companion object {
        fun isSuccessfulResponse(response: HttpResponse?): Boolean {
            // Only an exact 200 status with a non-null body counts as a success. For example, a
            // 204 response or a 200 with a null body returns false, as does a null response.
            return response != null && 200 == response.raw.code && response.body != null
        }
    }

    /**
     * Leaves every field null. configValue must be set to a PoolConfig before any pool method is
     * called, or the casts in those methods fail.
     */
    constructor()
}
