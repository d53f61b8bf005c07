/*
 * Converts SdkConfigResponse to and from JSON with Moshi, mapping 35 JSON keys onto the class's
 * constructor parameters. Reading walks the object once and dispatches each key by its index in
 * options to one of five shared value adapters. Along the way it records, in two bit masks, which
 * fields that have defaults were seen. After the object ends, the masks choose between calling the
 * primary constructor directly and calling a default-argument constructor found by reflection and
 * cached in constructorCache, which fills absent fields from the class defaults. Writing emits
 * every field in a fixed order through the same adapters.
 */
package com.zalbetia.dxa.data.api.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds no per-call state besides constructorCache, so one instance serves repeated reads and
 * writes; the Moshi instance is only used during initialization to fetch the delegate adapters.
 */
class SdkConfigResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SdkConfigResponse>() {
    /**
     * The position of each name here is the number selectName returns and the when branches in
     * fromJson match, e.g. da_ipHandling is 0 and msc_allowBridgeCommunication is 34; inserting or
     * reordering a name requires renumbering those branches and shifting the mask bits to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("da_ipHandling",
            "da_sessCookieFlags", "da_leadCookieFlags", "analysisSessFlags", "analysisLeadFlags",
            "replaySessFlags", "replayLeadFlags", "da_experienceDataSampleMethod",
            "da_analysisDataSampleMethod", "da_replayDataSampleMethod", "dst_bufferDuration",
            "dst_disableScreenTracking", "dst_screenMasking", "vs_imageQuality", "vs_videoQuality",
            "vs_screenMaxDuration", "vs_screenshotMaxCount", "da_sessionTimeout",
            "m_maskingColor", "m_maskPadding", "da_showLocalLogs", "da_allowLogs",
            "vc_blockedAndroidSDKVersions", "vc_blockedAndroidAppVersions",
            "msc_keepVideoData", "msc_maxMemoryUsage", "msc_maxCPUUsage", "msc_useRealmKey",
            "msc_enableAnalytics", "msc_overrideUserConfigs",
            "vc_blockedFlutterSDKVersions", "vc_blockedFlutterAppVersions",
            "vc_blockedReactNativeSDKVersions", "vc_blockedReactNativeAppVersions",
            "msc_allowBridgeCommunication")

    /**
     * One adapter per value type is shared by every field of that type, and the name passed is the
     * first such field in options; int fields such as vs_imageQuality and msc_maxCPUUsage go
     * through this same adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
            emptySet(), "daIpHandling")

    /**
     * Serves the nine Long fields at indices 1 to 9; its fromJson returns Long?, so a JSON null
     * surfaces as null and is turned into an unexpectedNull error instead of being unboxed.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "daSessCookieFlags")

    /**
     * Built from List<String> as a parameterized type, so each element is read as a string; it
     * serves all eight list fields, the two screen lists and the six blocked-version lists.
     */
    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "dstDisableScreenTracking")

    /**
     * Used by the two String fields, m_maskingColor and msc_useRealmKey.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "mMaskingColor")

    /**
     * Serves the six Boolean fields; a JSON null comes back as null from fromJson and is rejected
     * by the caller rather than stored.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "daShowLocalLogs")

    @Volatile
    private var constructorCache: Constructor<SdkConfigResponse>? = null
    /**
     * Reads one JSON object in a single pass and builds a SdkConfigResponse, throwing
     * JsonDataException through Util when a value is null or a required field is missing. The
     * eleven fields at indices 0 to 10 have no default; the other 24 are tracked by mask bits.
     * Keys may come in any order, and a repeated key simply overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): SdkConfigResponse {
        // Required fields start as null so that absence can be told apart from a value read; after
        // the loop, a remaining null becomes a missingProperty error.
        var daIpHandling: Int? = null
        var daSessCookieFlags: Long? = null
        var daLeadCookieFlags: Long? = null
        var analysisSessFlags: Long? = null
        var analysisLeadFlags: Long? = null
        var replaySessFlags: Long? = null
        var replayLeadFlags: Long? = null
        var daExperienceDataSampleMethod: Long? = null
        var daAnalysisDataSampleMethod: Long? = null
        var daReplayDataSampleMethod: Long? = null
        var dstBufferDuration: Int? = null
        var dstDisableScreenTracking: List<String>? = null
        var dstScreenMasking: List<String>? = null
        // These starting values, like the false and null ones nearby, are only placeholders: when
        // a field is absent its mask bit stays set, and the default constructor ignores the value
        // passed in favour of the class default.
        var vsImageQuality = 0
        var vsVideoQuality = 0
        var vsScreenMaxDuration = 0
        var vsScreenshotMaxCount = 0
        var daSessionTimeout = 0
        var mMaskingColor: String? = null
        var mMaskPadding = 0
        var daShowLocalLogs: Boolean = false
        var daAllowLogs: Boolean = false
        var vcBlockedAndroidSDKVersions: List<String>? = null
        var vcBlockedAndroidAppVersions: List<String>? = null
        var mscKeepVideoData: Boolean = false
        var mscMaxMemoryUsage = 0
        var mscMaxCPUUsage = 0
        var mscUseRealmKey: String? = null
        var mscEnableAnalytics: Boolean = false
        var mscOverrideUserConfigs: Boolean = false
        var vcBlockedFlutterSDKVersions: List<String>? = null
        var vcBlockedFlutterAppVersions: List<String>? = null
        var vcBlockedReactNativeSDKVersions: List<String>? = null
        var vcBlockedReactNativeAppVersions: List<String>? = null
        var mscAllowBridgeCommunication: Boolean = false
        // Both masks start with every bit set; bit n of mask0 stands for parameter n, and bit n of
        // mask1 for parameter 32+n. Reading a defaultable field clears its bit, and bits 0 to 10
        // of mask0 are never cleared because those fields are required.
        var mask0 = -1
        var mask1 = -1
        // Consumes the opening brace; if the next token is not an object, the reader throws before
        // any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, or -1 when the name is
            // not listed, in which case the name is left unconsumed.
            when (reader.selectName(options)) {
                // Required fields only assign; a JSON null makes the adapter return null, and
                // unexpectedNull throws naming both the property and the JSON key.
                0 -> daIpHandling = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("daIpHandling",
                        "da_ipHandling", reader)

                1 -> daSessCookieFlags = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("daSessCookieFlags",
                                "da_sessCookieFlags", reader)

                2 -> daLeadCookieFlags = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("daLeadCookieFlags",
                                "da_leadCookieFlags", reader)

                3 -> analysisSessFlags = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("analysisSessFlags",
                                "analysisSessFlags", reader)

                4 -> analysisLeadFlags = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("analysisLeadFlags",
                                "analysisLeadFlags", reader)

                5 -> replaySessFlags = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("replaySessFlags",
                                "replaySessFlags", reader)

                6 -> replayLeadFlags = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("replayLeadFlags",
                                "replayLeadFlags", reader)

                7 -> daExperienceDataSampleMethod = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("daExperienceDataSampleMethod",
                                "da_experienceDataSampleMethod", reader)

                8 -> daAnalysisDataSampleMethod = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("daAnalysisDataSampleMethod",
                                "da_analysisDataSampleMethod", reader)

                9 -> daReplayDataSampleMethod = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("daReplayDataSampleMethod",
                                "da_replayDataSampleMethod", reader)

                // Index 10 is the last required field; like indices 0 to 9, its branch leaves the
                // masks untouched.
                10 -> dstBufferDuration = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dstBufferDuration",
                                "dst_bufferDuration", reader)

                // Index 11 is the first parameter with a default, so from this branch on each
                // branch also records that its field was present.
                11 -> {
                    dstDisableScreenTracking = stringListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("dstDisableScreenTracking",
                                    "dst_disableScreenTracking", reader)
                    // 0xfffff7ff is all ones except 0x800, so this clears bit 11, matching index
                    // 11.
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }

                12 -> {
                    dstScreenMasking = stringListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("dstScreenMasking",
                                    "dst_screenMasking", reader)
                    // Clears bit 12 (0x1000); each later branch likewise clears the bit equal to
                    // its own index.
                    mask0 = mask0 and 0xffffefff.toInt()
                }

                13 -> {
                    vsImageQuality = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("vsImageQuality",
                                    "vs_imageQuality", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }

                14 -> {
                    vsVideoQuality = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("vsVideoQuality",
                                    "vs_videoQuality", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }

                15 -> {
                    vsScreenMaxDuration = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("vsScreenMaxDuration",
                                    "vs_screenMaxDuration", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }

                16 -> {
                    vsScreenshotMaxCount = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("vsScreenshotMaxCount",
                                    "vs_screenshotMaxCount", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }

                17 -> {
                    daSessionTimeout = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("daSessionTimeout",
                                    "da_sessionTimeout", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }

                // The String adapter returns null for a JSON null, so the same unexpectedNull rule
                // applies here as for the primitive fields.
                18 -> {
                    mMaskingColor = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mMaskingColor",
                                    "m_maskingColor", reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }

                19 -> {
                    mMaskPadding = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mMaskPadding",
                                    "m_maskPadding", reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }

                20 -> {
                    daShowLocalLogs = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("daShowLocalLogs",
                                    "da_showLocalLogs", reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }

                21 -> {
                    daAllowLogs = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("daAllowLogs",
                                    "da_allowLogs", reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }

                22 -> {
                    vcBlockedAndroidSDKVersions = stringListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("vcBlockedAndroidSDKVersions",
                                    "vc_blockedAndroidSDKVersions", reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }

                23 -> {
                    vcBlockedAndroidAppVersions = stringListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("vcBlockedAndroidAppVersions",
                                    "vc_blockedAndroidAppVersions", reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }

                24 -> {
                    mscKeepVideoData = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mscKeepVideoData",
                                    "msc_keepVideoData", reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }

                25 -> {
                    mscMaxMemoryUsage = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mscMaxMemoryUsage",
                                    "msc_maxMemoryUsage", reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }

                26 -> {
                    mscMaxCPUUsage = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mscMaxCPUUsage",
                                    "msc_maxCPUUsage", reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }

                27 -> {
                    mscUseRealmKey = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mscUseRealmKey",
                                    "msc_useRealmKey", reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }

                28 -> {
                    mscEnableAnalytics = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mscEnableAnalytics",
                                    "msc_enableAnalytics", reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }

                29 -> {
                    mscOverrideUserConfigs = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mscOverrideUserConfigs",
                                    "msc_overrideUserConfigs", reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }

                30 -> {
                    vcBlockedFlutterSDKVersions = stringListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("vcBlockedFlutterSDKVersions",
                                    "vc_blockedFlutterSDKVersions", reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }

                31 -> {
                    vcBlockedFlutterAppVersions = stringListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("vcBlockedFlutterAppVersions",
                                    "vc_blockedFlutterAppVersions", reader)
                    // Clears bit 31, the sign bit and the last bit of mask0; once fields 11 to 31
                    // have all been read, mask0 is down to 0x7ff.
                    mask0 = mask0 and 0x7fffffff.toInt()
                }

                32 -> {
                    vcBlockedReactNativeSDKVersions = stringListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("vcBlockedReactNativeSDKVersions",
                                    "vc_blockedReactNativeSDKVersions", reader)
                    // Index 32 does not fit in the 32-bit mask0, so it uses bit 0 of mask1;
                    // indices 33 and 34 follow at bits 1 and 2.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }

                33 -> {
                    vcBlockedReactNativeAppVersions = stringListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("vcBlockedReactNativeAppVersions",
                                    "vc_blockedReactNativeAppVersions", reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }

                34 -> {
                    mscAllowBridgeCommunication = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mscAllowBridgeCommunication",
                                    "msc_allowBridgeCommunication", reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed: skipName drops the key that selectName left in place,
                    // and skipValue drops the whole value, including nested objects or arrays, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader positioned after this object for the
        // caller; from here on the masks are final.
        reader.endObject()
        // The masks equal these values only when every defaultable field was read: 0x7ff keeps
        // only the untouched required bits 0 to 10, and 0xfffffff8 has bits 0 to 2 cleared.
        // Example: a body lacking vs_imageQuality leaves bit 13 set, giving mask0 = 0x27ff, so the
        // reflective branch runs instead.
        if (mask0 == 0x7ff && mask1 == 0xfffffff8.toInt()) {
            // Calls the constructor directly, without reflection. The mask check shows each
            // defaultable field was assigned, so every !! below holds. The eleven required fields
            // still need their own missingProperty checks because no mask bit tracks them.
            return SdkConfigResponse(daIpHandling ?: throw Util.missingProperty("daIpHandling",
                    "da_ipHandling", reader),
                    daSessCookieFlags ?: throw Util.missingProperty("daSessCookieFlags",
                            "da_sessCookieFlags", reader),
                    daLeadCookieFlags ?: throw Util.missingProperty("daLeadCookieFlags",
                            "da_leadCookieFlags", reader),
                    analysisSessFlags ?: throw Util.missingProperty("analysisSessFlags",
                            "analysisSessFlags", reader),
                    analysisLeadFlags ?: throw Util.missingProperty("analysisLeadFlags",
                            "analysisLeadFlags", reader),
                    replaySessFlags ?: throw Util.missingProperty("replaySessFlags",
                            "replaySessFlags", reader),
                    replayLeadFlags ?: throw Util.missingProperty("replayLeadFlags",
                            "replayLeadFlags", reader),
                    daExperienceDataSampleMethod
                            ?: throw Util.missingProperty("daExperienceDataSampleMethod",
                            "da_experienceDataSampleMethod", reader),
                    daAnalysisDataSampleMethod
                            ?: throw Util.missingProperty("daAnalysisDataSampleMethod",
                            "da_analysisDataSampleMethod", reader),
                    daReplayDataSampleMethod
                            ?: throw Util.missingProperty("daReplayDataSampleMethod",
                            "da_replayDataSampleMethod", reader),
                    dstBufferDuration ?: throw Util.missingProperty("dstBufferDuration",
                            "dst_bufferDuration", reader),
                    dstDisableScreenTracking!!,
                    dstScreenMasking!!, vsImageQuality, vsVideoQuality,
                    vsScreenMaxDuration, vsScreenshotMaxCount, daSessionTimeout, mMaskingColor!!,
                    mMaskPadding, daShowLocalLogs, daAllowLogs,
                    vcBlockedAndroidSDKVersions!!, vcBlockedAndroidAppVersions!!,
                    mscKeepVideoData, mscMaxMemoryUsage, mscMaxCPUUsage, mscUseRealmKey!!,
                    mscEnableAnalytics, mscOverrideUserConfigs, vcBlockedFlutterSDKVersions!!,
                    vcBlockedFlutterAppVersions!!, vcBlockedReactNativeSDKVersions!!,
                    vcBlockedReactNativeAppVersions!!, mscAllowBridgeCommunication
            )
        } else {
            // The parameter types are the 35 field types in declaration order, then two Int masks
            // (Kotlin's default-argument constructor takes one mask Int per 32 parameters) and the
            // marker type. Lists are looked up as MutableList, which is java.util.List at runtime.
            // getDeclaredConstructor throws NoSuchMethodException if this signature stops matching
            // the class.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SdkConfigResponse> = this.constructorCache ?: SdkConfigResponse::class.java.getDeclaredConstructor(Integer.TYPE,
                    java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE,
                    java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE,
                    java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE,
                    Integer.TYPE, MutableList::class.java, MutableList::class.java, Integer.TYPE,
                    Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String::class.java,
                    Integer.TYPE, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE,
                    MutableList::class.java, MutableList::class.java, java.lang.Boolean.TYPE,
                    Integer.TYPE, Integer.TYPE, String::class.java, java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE, MutableList::class.java, MutableList::class.java,
                    MutableList::class.java, MutableList::class.java, java.lang.Boolean.TYPE,
                    Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { this.constructorCache = it }

            // Passes the placeholders for absent fields together with mask0 and mask1; a set bit
            // makes the constructor use that parameter's default, so when vs_imageQuality is
            // missing, the 0 passed for it is ignored. The trailing null fills the marker slot.
            // Arguments are evaluated first, so a missing required field throws before newInstance
            // runs.
            return localConstructor.newInstance(daIpHandling ?: throw Util.missingProperty("daIpHandling",
                    "da_ipHandling", reader),
                    daSessCookieFlags ?: throw Util.missingProperty("daSessCookieFlags",
                            "da_sessCookieFlags", reader),
                    daLeadCookieFlags ?: throw Util.missingProperty("daLeadCookieFlags",
                            "da_leadCookieFlags", reader),
                    analysisSessFlags ?: throw Util.missingProperty("analysisSessFlags",
                            "analysisSessFlags", reader),
                    analysisLeadFlags ?: throw Util.missingProperty("analysisLeadFlags",
                            "analysisLeadFlags", reader),
                    replaySessFlags ?: throw Util.missingProperty("replaySessFlags",
                            "replaySessFlags", reader),
                    replayLeadFlags ?: throw Util.missingProperty("replayLeadFlags",
                            "replayLeadFlags", reader),
                    daExperienceDataSampleMethod
                            ?: throw Util.missingProperty("daExperienceDataSampleMethod",
                            "da_experienceDataSampleMethod", reader),
                    daAnalysisDataSampleMethod
                            ?: throw Util.missingProperty("daAnalysisDataSampleMethod",
                            "da_analysisDataSampleMethod", reader),
                    daReplayDataSampleMethod
                            ?: throw Util.missingProperty("daReplayDataSampleMethod",
                            "da_replayDataSampleMethod", reader),
                    dstBufferDuration ?: throw Util.missingProperty("dstBufferDuration",
                            "dst_bufferDuration", reader),
                    dstDisableScreenTracking,
                    dstScreenMasking,
                    vsImageQuality,
                    vsVideoQuality,
                    vsScreenMaxDuration,
                    vsScreenshotMaxCount,
                    daSessionTimeout,
                    mMaskingColor,
                    mMaskPadding,
                    daShowLocalLogs,
                    daAllowLogs,
                    vcBlockedAndroidSDKVersions,
                    vcBlockedAndroidAppVersions,
                    mscKeepVideoData,
                    mscMaxMemoryUsage,
                    mscMaxCPUUsage,
                    mscUseRealmKey,
                    mscEnableAnalytics,
                    mscOverrideUserConfigs,
                    vcBlockedFlutterSDKVersions,
                    vcBlockedFlutterAppVersions,
                    vcBlockedReactNativeSDKVersions,
                    vcBlockedReactNativeAppVersions,
                    mscAllowBridgeCommunication,
                    mask0,
                    mask1,
                    null)
        }
    }

    /**
     * Writes every property under the same key fromJson reads, in options order, including values
     * equal to their defaults; every key is therefore present when the output is read back.
     */
    override fun toJson(writer: JsonWriter, value_: SdkConfigResponse?) {
        // Rejects null up front instead of writing a JSON null, so a nullable SdkConfigResponse
        // has to go through a nullSafe() wrapper of this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("da_ipHandling")
        intAdapter.toJson(writer, value_.daIpHandling)
        writer.name("da_sessCookieFlags")
        longAdapter.toJson(writer, value_.daSessCookieFlags)
        writer.name("da_leadCookieFlags")
        longAdapter.toJson(writer, value_.daLeadCookieFlags)
        writer.name("analysisSessFlags")
        longAdapter.toJson(writer, value_.analysisSessFlags)
        writer.name("analysisLeadFlags")
        longAdapter.toJson(writer, value_.analysisLeadFlags)
        writer.name("replaySessFlags")
        longAdapter.toJson(writer, value_.replaySessFlags)
        writer.name("replayLeadFlags")
        longAdapter.toJson(writer, value_.replayLeadFlags)
        writer.name("da_experienceDataSampleMethod")
        longAdapter.toJson(writer, value_.daExperienceDataSampleMethod)
        writer.name("da_analysisDataSampleMethod")
        longAdapter.toJson(writer, value_.daAnalysisDataSampleMethod)
        writer.name("da_replayDataSampleMethod")
        longAdapter.toJson(writer, value_.daReplayDataSampleMethod)
        writer.name("dst_bufferDuration")
        intAdapter.toJson(writer, value_.dstBufferDuration)
        writer.name("dst_disableScreenTracking")
        stringListAdapter.toJson(writer, value_.dstDisableScreenTracking)
        writer.name("dst_screenMasking")
        stringListAdapter.toJson(writer, value_.dstScreenMasking)
        writer.name("vs_imageQuality")
        intAdapter.toJson(writer, value_.vsImageQuality)
        writer.name("vs_videoQuality")
        intAdapter.toJson(writer, value_.vsVideoQuality)
        writer.name("vs_screenMaxDuration")
        intAdapter.toJson(writer, value_.vsScreenMaxDuration)
        writer.name("vs_screenshotMaxCount")
        intAdapter.toJson(writer, value_.vsScreenshotMaxCount)
        writer.name("da_sessionTimeout")
        intAdapter.toJson(writer, value_.daSessionTimeout)
        writer.name("m_maskingColor")
        stringAdapter.toJson(writer, value_.mMaskingColor)
        writer.name("m_maskPadding")
        intAdapter.toJson(writer, value_.mMaskPadding)
        writer.name("da_showLocalLogs")
        booleanAdapter.toJson(writer, value_.daShowLocalLogs)
        writer.name("da_allowLogs")
        booleanAdapter.toJson(writer, value_.daAllowLogs)
        writer.name("vc_blockedAndroidSDKVersions")
        stringListAdapter.toJson(writer, value_.vcBlockedAndroidSDKVersions)
        writer.name("vc_blockedAndroidAppVersions")
        stringListAdapter.toJson(writer, value_.vcBlockedAndroidAppVersions)
        writer.name("msc_keepVideoData")
        booleanAdapter.toJson(writer, value_.mscKeepVideoData)
        writer.name("msc_maxMemoryUsage")
        intAdapter.toJson(writer, value_.mscMaxMemoryUsage)
        writer.name("msc_maxCPUUsage")
        intAdapter.toJson(writer, value_.mscMaxCPUUsage)
        writer.name("msc_useRealmKey")
        stringAdapter.toJson(writer, value_.mscUseRealmKey)
        writer.name("msc_enableAnalytics")
        booleanAdapter.toJson(writer, value_.mscEnableAnalytics)
        writer.name("msc_overrideUserConfigs")
        booleanAdapter.toJson(writer, value_.mscOverrideUserConfigs)
        writer.name("vc_blockedFlutterSDKVersions")
        stringListAdapter.toJson(writer, value_.vcBlockedFlutterSDKVersions)
        writer.name("vc_blockedFlutterAppVersions")
        stringListAdapter.toJson(writer, value_.vcBlockedFlutterAppVersions)
        writer.name("vc_blockedReactNativeSDKVersions")
        stringListAdapter.toJson(writer, value_.vcBlockedReactNativeSDKVersions)
        writer.name("vc_blockedReactNativeAppVersions")
        stringListAdapter.toJson(writer, value_.vcBlockedReactNativeAppVersions)
        // This is the last key, index 34, matching the end of options; a new field needs a name
        // and value pair here too, or it is dropped when written.
        writer.name("msc_allowBridgeCommunication")
        booleanAdapter.toJson(writer, value_.mscAllowBridgeCommunication)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 39 is the exact length of the result: 21 characters for the prefix
        // including the open paren, 17 for the class name, and 1 for the closing paren.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("SdkConfigResponse").append(')')
        }
    }
}
