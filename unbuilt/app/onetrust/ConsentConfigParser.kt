/*
 * Wraps one untyped `target` object, fixed by the chosen constructor, and every instance method
 * casts `target` to the type it needs, so a method only works on an instance built around that
 * type and otherwise throws ClassCastException. The JSON-backed instance reads a stored UX
 * parameters object and turns its "UIConfig" sections into theme objects through the shared
 * companion parsers (text, font, button, link, input). Context-backed instances read stored GPP
 * server data and build the US National string, which computeUsNationalString writes to default
 * preferences. PrefsStore-backed instances save and restore geolocation JSON. The remaining
 * methods adapt the same wrapper to keyframe lists, image planes, lazy-layout prefetching, image
 * transcoding, bottom-bar insets, task completion, recording completion, button sizes and a copy
 * builder.
 */
package app.onetrust

import android.content.Context
import android.content.SharedPreferences
import android.media.Image
import android.os.Build
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController

import androidx.appcompat.widget.j0_2
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk
import androidx.camera.core.impl.Y_2
import androidx.camera.core.impl.s0_2
import androidx.camera.core.impl.w0_2
import androidx.core.view.B_2
import androidx.core.view.WindowInsetsCompat

import animatable.AnimatedValueSource

import annotations.Annotations

import callbacks.ConfigCallback

import camera.ConfigBuilder

import cameraquery.CharacteristicsReader

import com.facebook.imagepipeline.producers.D_2
import com.facebook.imagepipeline.producers.X_2
import com.google.android.gms.internal.measurement.K2_2
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.a_2
import com.lansano.otpublishers.headless.Public.DataModel.OTGeolocationModel
import com.lansano.otpublishers.headless.UI.UIProperty.d_2
import com.lansano.otpublishers.headless.UI.UIProperty.f_2

import common.SharedHelper

import compat.LegacyInsetsController

import core.PrefsStore

import coroutines.CancellableCont

import descriptors.CopyBuilder
import descriptors.Descriptor
import descriptors.Kind
import descriptors.Modifier
import descriptors.Owner

import errors.CodedException

import errortypes.ErrorDescriptor

import format.DateStyle
import format.TimeStyle

import formats.ImageFormats

import futures.FutureListener

import globaltheme.GlobalTheme

import handlers.EventHandler

import helpers.ErrorLog
import helpers.FieldJoiner
import helpers.MapFill
import helpers.PrefWriter
import helpers.ProfileSync

import holders.KindedValue
import holders.ValueHolder

import images.EncodedPicture

import insets.RelativePadding

import java.nio.ByteBuffer
import java.security.Provider
import java.security.Security
import java.text.DateFormat

import keyframedata.KeyframeEntry

import keyframes.KeyframeAnimation
import keyframes.PathAnimation
import keyframes.PointAnimation

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.z_2

import layout.PackedConstraints

import lazylayout.PrefetchCallback
import lazylayout.PrefetchInfo
import lazylayout.PrefetchOwner

import maps.ExtraMap

import naming.Identifier

import org.json.JSONException
import org.json.JSONObject

import params.ReceiverParam

import pooling.BufferPool
import pooling.PooledOutputStream

import prefio.JsonPrefs

import recording.VideoRecorder

import refs.SharedRef

import security.CryptoProvider

import snapshotutil.SnapshotScopes

import sources.ValueSource

import style.TextStyleHolder

import support.StateHolder

import tasks.CompletionListener
import tasks.PendingTask
import tasks.TaskImpl

import theme.SearchBarStyle

import types.TypeRef

import typing.TypeKind

import util.Checks
import util.Logger

import visibility.Visibility

import windowing.InsetsCallback

class ConsentConfigParser : ConfigBuilder, InsetsCallback, CompletionListener, ValueSource, AnimatedValueSource,
    EventHandler, FutureListener, D_2, j0_2, CopyBuilder {

    // Wrapped object; its type depends on the constructor used
    @JvmField
    var target: Any? = null

    /**
     * Kinds 3, 13 and 14 each pick a fixed target: kind 13 gets an empty LinkedHashMap and kind 14
     * gets StateHolder(7). Any other number, including 0 or a negative value, falls through to the
     * crypto provider branch, so a mistyped kind yields a CryptoProvider target rather than an
     * error.
     */
    constructor(kind: Int) {
        when (kind) {
            3 -> target = s0_2.j()
            13 -> target = LinkedHashMap<Any?, Any?>()
            14 -> {
                val holder = StateHolder(7)
                target = holder
            }
            else -> {
                // Reuse the registered "BC" provider when it is ours, otherwise a shared instance
                var provider: Provider? = null
                // The class lock makes sure that threads racing here cannot both see bcProvider as
                // null and build two separate instances, and the volatile field publishes the one
                // that is built.
                synchronized(ConsentConfigParser::class.java) {
                    provider = Security.getProvider("BC")
                    // Security.getProvider returns null when nothing is registered under "BC".
                    // That null, or a registered provider of another class, both fall back to the
                    // single shared bcProvider, so only a registered CryptoProvider is reused as
                    // is.
                    if (provider !is CryptoProvider) {
                        if (bcProvider == null) {
                            bcProvider = CryptoProvider()
                        }
                        provider = bcProvider
                    }
                }
                // Both branches leave a CryptoProvider in provider, so this cast cannot fail.
                target = provider as CryptoProvider
            }
        }
    }

    /**
     * Kind 23 builds the JSON-backed instance that getUiConfig and the theme getters need. Every
     * other kind wraps PrefsStore(context, 13), which restoreGeolocation and saveGeolocation cast
     * to.
     */
    constructor(context: Context, kind: Int) {
        when (kind) {
            23 -> {
                // Setting an empty object first means a missing or blank preference still leaves a
                // JSONObject target, so getUiConfig returns null instead of failing on the cast.
                // If a non-blank stored value is not valid JSON, the JSONException propagates out
                // of this constructor.
                target = JSONObject()
                val string = context.getSharedPreferences(
                    "com.lansano.otpublishers.headless.preference".plus("OT_SDK_APP_CONFIGURATION"),
                    Context.MODE_PRIVATE
                ).getString("OTT_UX_PARAMS_JSON", "")
                // The stored text is parsed only when a_2.m(string) is false. The preference
                // default of "" covers a missing key.
                if (!a_2.m(string)) {
                    target = JSONObject(string)
                }
            }
            else -> target = PrefsStore(context, 13)
        }
    }

    /**
     * A caller passes the exact object that a later method casts to, for example a Context for
     * buildGppString, an ArrayList of KeyframeEntry for createAnimation, an Image.Plane for the
     * buffer getters, or a BottomAppBar for onApplyWindowInsets.
     */
    constructor(value: Any?) {
        target = value
    }

    constructor(type: TypeKind) {
        target = type
    }

    /**
     * On API 30 and above, the view is stored in field c of a B_2 built with tag 20. Older
     * releases use LegacyInsetsController with the same tag.
     */
    constructor(view: View) {
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = B_2(20, view)
            controller.c = view
            target = controller
        } else {
            target = LegacyInsetsController(20, view)
        }
    }

    /**
     * Here the view slot is passed as null and the given controller goes into field d.
     */
    constructor(insetsController: WindowInsetsController) {
        val controller = B_2(20, null)
        controller.d = insetsController
        target = controller
    }

    /**
     * Leaves target null. Only shouldUseFlashModeTorch accepts that, because it casts to a
     * nullable type. Every other method throws on its cast.
     */
    constructor()

    @Throws(JSONException::class)
    fun getUiConfig(): JSONObject? {
        // Needs the (context, 23) instance. A config without "UIConfig" returns null, and every
        // get*Theme method passes that null through as its own result.
        val config = target as JSONObject
        if (config.has("UIConfig")) {
            return config.getJSONObject("UIConfig")
        }
        return null
    }

    // compute us national gpp string
    fun computeUsNationalString() {
        // Needs a Context target. The whole body sits in one try, so a failure anywhere is logged
        // and swallowed rather than thrown to the caller.
        val context = target as Context
        try {
            // When ProfileSync reports profile sync as enabled, preferences are taken from
            // Preferences.b_2 for the active profile id stored in the default user file. Otherwise
            // the default user file itself is used.
            val sharedPreferences = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference".plus(
                    "OTT_DEFAULT_USER"
                ), Context.MODE_PRIVATE
            )
            val preferenceCenterPrefs: SharedPreferences =
                if (ProfileSync.isEnabled(context)) com.lansano.otpublishers.headless.Internal.Preferences.b_2(
                    context,
                    sharedPreferences,
                    sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                ) else sharedPreferences

            // The same file is resolved a second time in the same way. This copy answers the
            // GPP-enabled check, while preferenceCenterPrefs supplies the template settings.
            val ottPreference = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference".plus(
                    "OTT_DEFAULT_USER"
                ), Context.MODE_PRIVATE
            )
            val preference: SharedPreferences =
                if (ProfileSync.isEnabled(context)) com.lansano.otpublishers.headless.Internal.Preferences.b_2(
                    context,
                    ottPreference,
                    ottPreference.getString("OT_ACTIVE_PROFILE_ID", "")
                ) else ottPreference
            // measurement.c_2(context, 7) runs before any GPP flag is read. buildGppString makes
            // the same call in the same position.
            com.google.android.gms.internal.measurement.c_2(context, 7)
            val isGppEnabled =
                preference.getBoolean("OT_GPP_IS_ENABLED", false)

            // Nothing is computed or written unless OT_GPP_IS_ENABLED is true. A missing flag
            // counts as false.
            if (isGppEnabled) {
                val userPreferenceTemplate =
                    preferenceCenterPrefs.getString("OT_TEMPLATE_TYPE", "")

                val templateType =
                    if (!a_2.m(userPreferenceTemplate)) userPreferenceTemplate else ""
                val isIabUSNational =
                    preferenceCenterPrefs.getBoolean("OT_USE_GPP_USNATIONAL", false)
                // OT_USE_GPP_USNATIONAL overrides the stored template. With the flag false, a
                // template of "usnational" still matches because the comparison ignores case,
                // while "GDPR" skips the write.
                val templateToCompare = if (isIabUSNational) "USNATIONAL" else templateType
                if ("USNATIONAL".equals(templateToCompare, true)) {
                    // US Nat template + GPP enabled
                    val usNatString = buildGppString()
                    OTLogger.c("OneTrust", 4, "Gpp - US NATIONAL String : $usNatString")
                    // The write is skipped when a_2.m(usNatString) holds. That covers the "" that
                    // buildGppString returns without category data, and in that case any earlier
                    // IABGPP_7_String value stays in place.
                    if (!a_2.m(usNatString))
                        PrefWriter.putString(
                            PreferenceManager.getDefaultSharedPreferences(context),
                            "IABGPP_7_String",
                            usNatString
                        )
                }
            }
        } catch (e: Exception) {
            // This catches JSONException from buildGppString, a ClassCastException from a wrong
            // target, and any other exception, logging each at level 6.
            OTLogger.c("OneTrust", 6, "computeUSNationalString failed:$e")
        }
    }

    @Throws(JSONException::class)
    fun restoreGeolocation(): Boolean {
        // Reads the location that saveGeolocation type 2 wrote and re-saves it as type 3
        // (OT_CONSENTED_LOCATION). The result is false only when parseGeolocation returns null for
        // an absent or blank value. Stored text that is malformed still yields a model, so it is
        // saved and the result is true.
        val otGeolocationModel = parseGeolocation(
            (target as PrefsStore).getPreferences().getString(
                "OT_DATA_DOWNLOADED_GEO_LOCATION", ""
            )
        ) ?: return false
        saveGeolocation(
            3,
            otGeolocationModel.country, otGeolocationModel.state
        )

        OTLogger.c(
            "GLDataHandler",
            4,
            "Consent given location saved as country:" + otGeolocationModel.country + " state:" + otGeolocationModel.state
        )
        return true
    }

    override fun createAnimation(): KeyframeAnimation {
        // The first entry alone decides the animation type, so a constant first keyframe gives a
        // PointAnimation even when more entries follow. An empty list throws
        // IndexOutOfBoundsException.
        val keyframes = target as ArrayList<*>
        if ((keyframes[0] as KeyframeEntry).isConstant()) {
            return PointAnimation(1, keyframes)
        }
        return PathAnimation(keyframes)
    }

    @Throws(JSONException::class)
    fun getGlobalTheme(): GlobalTheme? {
        // Returns null when either UIConfig or globalTheme is missing. Keys absent from
        // globalTheme leave the GlobalTheme defaults untouched.
        val uiConfig = getUiConfig()
        val jsonObject = uiConfig?.takeIf { it.has("globalTheme") }?.getJSONObject("globalTheme")

        return jsonObject?.let {
            GlobalTheme().apply {
                if (it.has("shouldShowlinkUnderline")) {
                    showLinkUnderline = it.getBoolean("shouldShowlinkUnderline")
                }
                if (it.has("linkColor")) {
                    linkColor = it.getString("linkColor")
                }
            }
        }
    }

    @Throws(JSONException::class)
    fun buildGppString(): String {
        // Resolves the per-profile or default user preferences exactly as computeUsNationalString
        // does, so both methods read the same store.
        val context = target as Context
        val ottPreference =
            context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference".plus("OTT_DEFAULT_USER"),
                Context.MODE_PRIVATE
            )
        val preference: SharedPreferences =
            if (ProfileSync.isEnabled(context)) com.lansano.otpublishers.headless.Internal.Preferences.b_2(
                context,
                ottPreference,
                ottPreference.getString("OT_ACTIVE_PROFILE_ID", "")
            ) else ottPreference
        com.google.android.gms.internal.measurement.c_2(context, 7)

        // A missing server data string and a malformed one both end up as an empty JSONObject. The
        // malformed case is logged first. Either way there is no "categoryIds", so the method
        // returns "".
        val gppData = preference.getString("OT_GPP_SERVER_DATA", "")
        val mspaData =
            if (!a_2.m(gppData)) {
                try {
                    JSONObject(gppData)
                } catch (e: JSONException) {
                    ErrorLog.log("GPPStringHandlergetGppData failed :", e, "OneTrust", 6)
                    JSONObject()
                }
            } else {
                JSONObject()
            }

        if (mspaData.has("categoryIds")) {
            val cmpDataJson = mspaData.getJSONObject("categoryIds")

            // When "general" is missing or empty, an empty object stands in. Every optBoolean on
            // it is then false and optString is "", which turns off the child, sensitive-data and
            // MSPA branches below.
            val generalSettingsJson =
                if (mspaData.has("general") && !jsonutil.JsonChecks.isEmpty(
                        mspaData.getJSONObject(
                            "general"
                        )
                    )
                )
                    mspaData.getJSONObject("general")
                else
                    JSONObject()

            // An empty categoryIds object also ends in "" and never creates the SharedHelper.
            if (!jsonutil.JsonChecks.isEmpty(cmpDataJson)) {
                return SharedHelper(context, 26).run {
                    // The notice flags are 1 when isNoticeGiven accepts the category id stored
                    // under that key and 0 otherwise. A missing key reaches isNoticeGiven as ""
                    // through optString.
                    val sharingNoticeValue = if (isNoticeGiven(cmpDataJson.optString("sharePI"))) 1 else 0
                    val saleOptOutNoticeValue = if (isNoticeGiven(cmpDataJson.optString("salePI"))) 1 else 0
                    val targetingAdNoticeValue = if (isNoticeGiven(cmpDataJson.optString("targetedAd"))) 1 else 0

                    val saleOptOutValue = consentValue(cmpDataJson.optString("salePI"))
                    val sharingOptOutValue = consentValue(cmpDataJson.optString("sharePI"))
                    val targetOptOutValue = consentValue(cmpDataJson.optString("targetedAd"))
                    val personalDataConsentsValue =
                        consentValue(cmpDataJson.optString("personalData"))
                    var sensitiveDataSell = 0
                    var sensitiveDataShare = 0

                    // Without knownChildApplicable both child values stay 0, whatever ids
                    // categoryIds holds.
                    if (generalSettingsJson.optBoolean("knownChildApplicable")) {
                        // we should get values only if known child is enabled
                        sensitiveDataSell = consentValue(
                            cmpDataJson.optString(
                                "personalDataConsentAboveAge"
                            )
                        )
                        sensitiveDataShare = consentValue(
                            cmpDataJson.optString(
                                "personalDataConsentBelowAge"
                            )
                        )
                    }

                    // The fixed key array sets the order, Sell before Share. The result is the
                    // b_2.a(value, 2) piece for knownChildSell followed by the piece for
                    // knownChildShare.
                    val knownChildMap = hashMapOf(
                        "knownChildSell" to sensitiveDataSell,
                        "knownChildShare" to sensitiveDataShare
                    )
                    val sensitiveDataOptOutValue = StringBuilder()
                    for (key in arrayOf("knownChildSell", "knownChildShare")) {
                        knownChildMap[key]?.let {
                            sensitiveDataOptOutValue.append(
                                com.lansano.otpublishers.headless.gpp.b_2.a(it, 2)
                            )
                        }
                    }

                    // All twelve sensitive-category values default to 0 and are read only when
                    // sensitiveDataProcessApplicable is true.
                    var raceValue = 0
                    var religionValue = 0
                    var healthValue = 0
                    var sexualOrientationValue = 0
                    var immigrationStatusValue = 0
                    var geneticDataValue = 0
                    var biometricValue = 0
                    var geolocationValue = 0
                    var sensitivePIValue = 0
                    var sensitiveSIValue = 0
                    var unionMembershipValue = 0
                    var communicationValue = 0

                    if (generalSettingsJson.optBoolean("sensitiveDataProcessApplicable")) {
                        // we should get values only if sensitive data process is enabled
                        // and then based on that we should get the sub category values
                        raceValue = consentValue(cmpDataJson.optString("race"))
                        religionValue = consentValue(cmpDataJson.optString("religion"))
                        healthValue = consentValue(cmpDataJson.optString("health"))
                        sexualOrientationValue =
                            consentValue(
                                cmpDataJson.optString(
                                    "sexualOrientation"
                                )
                            )
                        immigrationStatusValue =
                            consentValue(
                                cmpDataJson.optString(
                                    "immigration"
                                )
                            )
                        geneticDataValue =
                            consentValue(cmpDataJson.optString("genetic"))
                        biometricValue = consentValue(cmpDataJson.optString("biometric"))
                        geolocationValue =
                            consentValue(cmpDataJson.optString("geolocation"))
                        sensitivePIValue =
                            consentValue(cmpDataJson.optString("sensitivePI"))
                        sensitiveSIValue =
                            consentValue(cmpDataJson.optString("sensitiveSI"))
                        unionMembershipValue =
                            consentValue(
                                cmpDataJson.optString(
                                    "unionMembership"
                                )
                            )
                        communicationValue =
                            consentValue(cmpDataJson.optString("communication"))
                    }

                    // Each putPair call pairs two values with the keys sdpN. joinValues then reads
                    // sdp1 through sdp12 in that order, so the position of each category in the
                    // output comes from the key array, not from the order of these calls.
                    val sensitiveDataOptOutMap = HashMap<String, Int>()
                    MapFill.putPair(raceValue, sensitiveDataOptOutMap, "sdp1", religionValue, "sdp2")
                    MapFill.putPair(healthValue, sensitiveDataOptOutMap, "sdp3", sexualOrientationValue, "sdp4")
                    MapFill.putPair(immigrationStatusValue, sensitiveDataOptOutMap, "sdp5", geneticDataValue, "sdp6")
                    MapFill.putPair(biometricValue, sensitiveDataOptOutMap, "sdp7", geolocationValue, "sdp8")
                    MapFill.putPair(sensitivePIValue, sensitiveDataOptOutMap, "sdp9", sensitiveSIValue, "sdp10")
                    MapFill.putPair(unionMembershipValue, sensitiveDataOptOutMap, "sdp11", communicationValue, "sdp12")
                    val sensitiveDataOptOutResult = SharedHelper.joinValues(
                        sensitiveDataOptOutMap,
                        arrayOf(
                            "sdp1",
                            "sdp2",
                            "sdp3",
                            "sdp4",
                            "sdp5",
                            "sdp6",
                            "sdp7",
                            "sdp8",
                            "sdp9",
                            "sdp10",
                            "sdp11",
                            "sdp12"
                        )
                    )

                    // This is 1 when the joined text contains a '1' character at any position, and
                    // the same value drives both sensitive-data notice fields.
                    val isSpecialHandlingConsent =
                        if (sensitiveDataOptOutResult.toString().contains("1")) 1 else 0

                    // Without MSPA enabled, including when "general" is missing, mspaCovered is 2
                    // rather than 0.
                    val isMSPA = generalSettingsJson.optBoolean("isMSPAEnabled")
                    val mspaCovered =
                        if (isMSPA) 1 else 2

                    var mspaOptOutMode = 0
                    var mspaServiceProviderMode = 0
                    val modeSignal =
                        generalSettingsJson.optString("mspaOptionMode")
                    // Both modes stay 0 unless MSPA is on and a mode is set. The exact,
                    // case-sensitive "Opt-Out" gives optOut 1 and service provider 2. Any other
                    // non-empty text, for example "opt-out", gives optOut 2 and service provider
                    // 1.
                    if (isMSPA && !a_2.m(modeSignal)) {
                        val optOut = "Opt-Out" == modeSignal
                        mspaServiceProviderMode = if (!optOut) 1 else 2
                        mspaOptOutMode = if (optOut) 1 else 2
                    }
                    // Version is built from 1 with a second argument of 6, and each numeric field
                    // with 2. knownChildApplicable and sensitiveDataOptOut hold strings already
                    // assembled above. sharingOptOutNotice takes sharingNoticeValue.
                    val value = hashMapOf(
                        "Version" to com.lansano.otpublishers.headless.gpp.b_2.a(1, 6),
                        "sharingNotice" to com.lansano.otpublishers.headless.gpp.b_2.a(sharingNoticeValue, 2),
                        "saleOptOutNotice" to com.lansano.otpublishers.headless.gpp.b_2.a(
                            saleOptOutNoticeValue,
                            2
                        ),
                        "sharingOptOutNotice" to com.lansano.otpublishers.headless.gpp.b_2.a(sharingNoticeValue, 2),
                        "targetingAdNotice" to com.lansano.otpublishers.headless.gpp.b_2.a(
                            targetingAdNoticeValue,
                            2
                        ),
                        "sensitiveDataProcessingNotice" to com.lansano.otpublishers.headless.gpp.b_2.a(
                            isSpecialHandlingConsent,
                            2
                        ),
                        "sensitiveDataLimitNotice" to com.lansano.otpublishers.headless.gpp.b_2.a(
                            isSpecialHandlingConsent,
                            2
                        ),
                        "saleOptOut" to com.lansano.otpublishers.headless.gpp.b_2.a(saleOptOutValue, 2),
                        "sharingOptOut" to com.lansano.otpublishers.headless.gpp.b_2.a(sharingOptOutValue, 2),
                        "targetOptOut" to com.lansano.otpublishers.headless.gpp.b_2.a(targetOptOutValue, 2),
                        "personalData" to com.lansano.otpublishers.headless.gpp.b_2.a(
                            personalDataConsentsValue,
                            2
                        ),
                        "knownChildApplicable" to sensitiveDataOptOutValue.toString(),
                        "sensitiveDataOptOut" to sensitiveDataOptOutResult.toString(),
                        "mspaCovered" to com.lansano.otpublishers.headless.gpp.b_2.a(mspaCovered, 2),
                        "mspaOptOutMode" to com.lansano.otpublishers.headless.gpp.b_2.a(mspaOptOutMode, 2),
                        "mspaServiceProvMode" to com.lansano.otpublishers.headless.gpp.b_2.a(
                            mspaServiceProviderMode,
                            2
                        )
                    )
                    // FieldJoiner takes values in the order of this key array, not the map's
                    // order. For example, sensitiveDataOptOut precedes knownChildApplicable here,
                    // and personalData comes after both. Reordering the array changes the output
                    // string. The joined text then passes through gpp.a_2.a, whose result is
                    // returned.
                    com.lansano.otpublishers.headless.gpp.a_2.a(
                        FieldJoiner.join(
                            value,
                            arrayOf(
                                "Version", "sharingNotice", "saleOptOutNotice",
                                "sharingOptOutNotice", "targetingAdNotice",
                                "sensitiveDataProcessingNotice", "sensitiveDataLimitNotice",
                                "saleOptOut", "sharingOptOut", "targetOptOut",
                                "sensitiveDataOptOut", "knownChildApplicable", "personalData",
                                "mspaCovered", "mspaOptOutMode",
                                "mspaServiceProvMode"
                            )
                        )
                    )
                }
            }
        }
        // Reached when categoryIds is missing or empty.
        return ""
    }

    fun wrapConfig(): KindedValue {
        // Needs the kind 3 target. It hands the s0_2 to w0_2.g and tags the result with kind 3.
        return KindedValue(3, w0_2.g(target as s0_2))
    }

    /**
     * The cast does not copy, so the caller receives the same list that createAnimation and
     * isStatic read.
     */
    override fun getKeyframes(): List<*> {
        return target as ArrayList<*>
    }

    @Throws(JSONException::class)
    fun getPurposeDetailsTheme(): f_2? {
        // Follows the getGlobalTheme pattern. Null comes back when UIConfig or purposeDetailsTheme
        // is missing, and each absent key leaves its field at the f_2 default.
        val uiConfig = getUiConfig()

        val jsonObject =
            uiConfig?.takeIf { it.has("purposeDetailsTheme") }?.getJSONObject("purposeDetailsTheme")

        return jsonObject?.let {
            f_2().apply {
                if (it.has("backgroundColor")) {
                    a = it.getString("backgroundColor")
                }
                if (it.has("lineBreakColor")) {
                    b = it.getString("lineBreakColor")
                }
                if (it.has("toggleThumbColorOn")) {
                    c = it.getString("toggleThumbColorOn")
                }
                if (it.has("toggleThumbColorOff")) {
                    d = it.getString("toggleThumbColorOff")
                }
                if (it.has("toggleTrackColor")) {
                    e = it.getString("toggleTrackColor")
                }
                if (it.has("backButtonColor")) {
                    f = it.getString("backButtonColor")
                }

                // Handle Group Summary
                if (it.has("groupSummary")) {
                    // Parsing title twice gives g and h separate TextStyleHolder instances, so
                    // later changes to one do not show in the other.
                    val groupSummary = it.getJSONObject("groupSummary")
                    if (groupSummary.has("title")) {
                        val title = groupSummary.getJSONObject("title")
                        g = parseTextStyle(title)
                        h = parseTextStyle(title)
                    }
                    if (groupSummary.has("description")) {
                        i = parseTextStyle(groupSummary.getJSONObject("description"))
                    }
                }

                // Handle other titles
                if (it.has("consentTitle")) {
                    j = parseTextStyle(it.getJSONObject("consentTitle"))
                }
                if (it.has("legitInterestTitle")) {
                    k = parseTextStyle(it.getJSONObject("legitInterestTitle"))
                }
                if (it.has("purposesAlwaysActiveStatus")) {
                    l = parseTextStyle(it.getJSONObject("purposesAlwaysActiveStatus"))
                }

                // vendorList fills n and sdkList fills m. Each link goes through parseLinkText,
                // which wraps a parsed text style.
                if (it.has("links")) {
                    val links = it.getJSONObject("links")
                    if (links.has("vendorList")) {
                        n = parseLinkText(links.getJSONObject("vendorList"))
                    }
                    if (links.has("sdkList")) {
                        m = parseLinkText(links.getJSONObject("sdkList"))
                    }
                    if (links.has("fullLegalText")) {
                        o = parseLinkText(links.getJSONObject("fullLegalText"))
                    }
                }
            }
        }
    }

    override fun isStatic(): Boolean {
        // True only for exactly one keyframe that is constant. An empty list returns false without
        // indexing, because the size check short-circuits, and any list of two or more is never
        // static.
        val keyframes = target as ArrayList<*>
        return keyframes.size == 1 && (keyframes[0] as KeyframeEntry).isConstant()
    }

    @Throws(JSONException::class)
    fun getPreferenceCenterTheme(): com.lansano.otpublishers.headless.UI.UIProperty.g_2? {
        val uiConfig = getUiConfig()
        val jsonObject =
            uiConfig?.takeIf { it.has("preferenceCenterTheme") }?.getJSONObject("preferenceCenterTheme")

        return jsonObject?.let {
            com.lansano.otpublishers.headless.UI.UIProperty.g_2().apply {
                if (it.has("backgroundColor")) {
                    a = it.getString("backgroundColor")
                }
                if (it.has("lineBreakColor")) {
                    b = it.getString("lineBreakColor")
                }
                if (it.has("toggleThumbColorOn")) {
                    c = it.getString("toggleThumbColorOn")
                }
                if (it.has("toggleThumbColorOff")) {
                    d = it.getString("toggleThumbColorOff")
                }
                if (it.has("toggleTrackColor")) {
                    e = it.getString("toggleTrackColor")
                }
                if (it.has("rightChevronColor")) {
                    h = it.getString("rightChevronColor")
                }
                if (it.has("showLogoOnPC")) {
                    // The boolean is stored as the string "true" or "false" in field b of a
                    // d_2(1).
                    E = d_2(1).apply { b = it.getBoolean("showLogoOnPC").toString() }
                }

                // Summary section
                if (it.has("summary")) {
                    val summary = it.getJSONObject("summary")
                    if (summary.has("title")) {
                        // One title object is parsed four times into o, w, z and q. Each is a
                        // separate instance, as are the two description copies and the two
                        // purposesTitle copies below.
                        val title = summary.getJSONObject("title")
                        o = parseTextStyle(title)
                        w = parseTextStyle(title)
                        z = parseTextStyle(title)
                        q = parseTextStyle(title)
                    }
                    if (summary.has("description")) {
                        val description = summary.getJSONObject("description")
                        p = parseTextStyle(description)
                        v = parseTextStyle(description)
                    }
                }

                // Purposes section
                if (it.has("purposesTitle")) {
                    val purposes = it.getJSONObject("purposesTitle")
                    x = parseTextStyle(purposes)
                    r = parseTextStyle(purposes)
                }

                if (it.has("purposesAlwaysActiveStatus")) {
                    y = parseTextStyle(it.getJSONObject("purposesAlwaysActiveStatus"))
                }

                if (it.has("buttons")) {
                    val buttons = it.getJSONObject("buttons")
                    // closeButtonColor is handled before closeButton, so a color given here lands
                    // in the D object that the close button is then attached to.
                    if (buttons.has("closeButtonColor")) {
                        val colorBtn = buttons.getString("closeButtonColor")
                        D = com.lansano.otpublishers.headless.UI.UIProperty.c_2().apply { e = colorBtn }
                    }

                    // D is read as it currently stands, either freshly set above or the g_2
                    // default. The parsed button is attached with k = "true" only when its
                    // backgroundColor (field e from parseButtonTheme) passes a_2.m. Otherwise D is
                    // left unchanged.
                    if (buttons.has("closeButton")) {
                        val close = buttons.getJSONObject("closeButton")
                        val colorBtn = D
                        val button = parseButtonTheme(close)
                        if (!a_2.m(button.e as String?)) {
                            button.k = "true"
                            colorBtn.i = button
                            D = colorBtn
                        }
                    }

                    if (buttons.has("backButtonColor")) {
                        G = buttons.getString("backButtonColor")
                    }
                    if (buttons.has("acceptAll")) {
                        A = parseButtonTheme(buttons.getJSONObject("acceptAll"))
                    }
                    if (buttons.has("rejectAll")) {
                        B = parseButtonTheme(buttons.getJSONObject("rejectAll"))
                    }
                    if (buttons.has("confirmMyChoice")) {
                        C = parseButtonTheme(buttons.getJSONObject("confirmMyChoice"))
                    }
                }

                if (it.has("links")) {
                    val links = it.getJSONObject("links")
                    if (links.has("policyLink")) {
                        H = parseLinkText(links.getJSONObject("policyLink"))
                    }
                    if (links.has("vendorList")) {
                        I = parseLinkText(links.getJSONObject("vendorList"))
                    }
                }
            }
        }
    }

    fun getBuffer(): ByteBuffer {
        // These three getters delegate straight to the wrapped Image.Plane, whose buffer belongs
        // to the Image it came from.
        return (target as Image.Plane).getBuffer()
    }

    fun getPixelStride(): Int {
        return (target as Image.Plane).getPixelStride()
    }

    fun getRowStride(): Int {
        return (target as Image.Plane).getRowStride()
    }

    /**
     * Needs a PrefetchOwner target. The method returns one scheduled prefetch per span of
     * lineIndex, in span order. When no info is available, the list comes back empty.
     */
    fun loadItems(lineIndex: Int): ArrayList<Any?> {
        val itemsList = ArrayList<Any?>()
        val owner = target as PrefetchOwner
        val snapshot = SnapshotScopes.current()
        val readObserver = if (snapshot != null) snapshot.getReadObserver() else null
        // The snapshot is entered without read observation, so reading lazyInfo and the spans here
        // does not register as a state read of the caller's snapshot.
        val previous = SnapshotScopes.enterNonObservable(snapshot)
        try {
            // usesFixedInfo chooses between the fixed value and the lazily computed one. Either
            // may be null, and null skips scheduling.
            val info = if (owner.usesFixedInfo) owner.fixedInfo else owner.lazyInfo.value as PrefetchInfo
            if (info != null) {
                // A single counter, set to 1, is shared by every PrefetchCallback created in this
                // call.
                val counter = z_2()
                counter.a = 1
                val spans = info.lineSpans.invoke(lineIndex) as List<*>
                val size = spans.size
                for (index in 0 until size) {
                    val pair = spans[index] as Pair<*, *>
                    val prefetcher = owner.prefetcher
                    // Each span is a pair of item index and packed constraints, unpacked here and
                    // scheduled with false as the third argument.
                    val spanIndex = (pair.first as Number).toInt()
                    val constraints = (pair.second as PackedConstraints).value
                    itemsList.add(
                        prefetcher.schedule(
                            spanIndex,
                            constraints,
                            false,
                            PrefetchCallback(null, counter, spans, lineIndex, info)
                        )
                    )
                }
            }
        } finally {
            // The finally block restores the previous snapshot and read observer even when
            // scheduling throws. Without it, the caller would be left outside observation.
            SnapshotScopes.restore(snapshot, previous, readObserver)
        }
        return itemsList
    }

    fun shouldUseFlashModeTorch(): Boolean {
        // A null quirk, as the no-argument constructor leaves, gives false. With a quirk, the
        // result is true below API 28, or when readLevel(characteristics, 5) returns anything
        // other than 5. For example, on API 27 it is true whatever the level.
        val quirk = target as TorchFlashRequiredFor3aUpdateQuirk?
        var useTorch = false
        if (quirk != null) {
            val characteristics = quirk.a
            if (Build.VERSION.SDK_INT < 28 || CharacteristicsReader.readLevel(characteristics, 5) != 5) {
                useTorch = true
            }
        }
        Logger.debug("UseFlashModeTorchFor3aUpdate", "shouldUseFlashModeTorch: $useTorch")
        return useTorch
    }

    /**
     * Every CopyBuilder setter ignores its argument and returns this, so build always yields the
     * same wrapped descriptor whatever was set.
     */
    override fun setValueParameters(parameters: List<*>): CopyBuilder {
        return this
    }

    override fun setKind(kind: Kind): CopyBuilder {
        return this
    }

    /**
     * Needs an ErrorDescriptor target and returns that same object.
     */
    override fun build(): Descriptor {
        return target as ErrorDescriptor
    }

    override fun setReturnType(type: TypeRef): CopyBuilder {
        return this
    }

    /**
     * Returns the same s0_2 object that wrapConfig reads, so changes made through it show up
     * there.
     */
    override fun getMutableConfig(): s0_2 {
        return target as s0_2
    }

    override fun setPreserveSource(): CopyBuilder {
        return this
    }

    override fun setDropOriginal(): CopyBuilder {
        return this
    }

    // Transcodes the image into a pooled buffer and passes the result on
    override fun g(image: EncodedPicture?, status: Int) {
        var newStatus = status
        // Needs an X_2 target and takes its consumer, transcoder factory, producer context and
        // buffer pool from X_2's fields. A null image goes straight to the consumer with the
        // status unchanged.
        val transformer = target as X_2
        val consumer = transformer.b
        var extraMap: ExtraMap? = null
        if (image != null) {
            val factory = transformer.d
            // Metadata is made available before the format is read to pick a transcoder.
            image.ensureMetadata()
            val transcoder = factory.createImageTranscoder(image.format, transformer.c)
            val producerContext = transformer.e
            val baseContext = producerContext as com.facebook.imagepipeline.producers.e_2
            // The listener is told the producer started, then gets the success call (i) with
            // extraMap or the failure call (k). On failure, extraMap is still null when the error
            // happens before transformer.m runs.
            baseContext.c.c(producerContext, "ResizeAndRotateProducer")
            val request = baseContext.a
            val helper = transformer.h.b
            val pool = helper.inner as BufferPool
            // The stream starts at the pool's first bucket size and is closed in the outer finally
            // on every path.
            val outputStream = PooledOutputStream(pool, pool.bucketSizes[0])
            try {
                val rotationOptions = request.getRotationOptions()
                val resizeOptions = request.getResizeOptions()
                image.ensureMetadata()
                val result = transcoder.transcode(image, outputStream, rotationOptions, resizeOptions, image.quality)
                val resultStatus = result.status
                // Result status 2 becomes an exception, which the outer catch reports like any
                // other transcoding failure.
                if (resultStatus == 2) {
                    throw RuntimeException("Error while transcoding the image")
                }
                extraMap = transformer.m(image, request.getResizeOptions(), result, transcoder.getIdentifier())
                // The new image is closed after delivery even when the consumer throws. On any
                // throw, ref is closed quietly and the error is rethrown to the outer catch.
                // Otherwise ref is closed after delivery.
                val ref = SharedRef.of(outputStream.toPooledBuffer())
                try {
                    val newImage = EncodedPicture(ref)
                    newImage.format = ImageFormats.DEFAULT
                    try {
                        newImage.parseMetadata()
                        baseContext.c.i(producerContext, "ResizeAndRotateProducer", extraMap)
                        if (resultStatus != 1) {
                            // 0x10 is ORed into the delivered status whenever the transcoder's
                            // status is not 1.
                            newStatus = newStatus or 0x10
                        }
                        (consumer as com.facebook.imagepipeline.producers.c_2).g(newStatus, newImage)
                    } finally {
                        newImage.close()
                    }
                } catch (t: Throwable) {
                    SharedRef.closeSafely(ref)
                    throw t
                }
                ref.close()
            } catch (e: Exception) {
                baseContext.c.k(producerContext, "ResizeAndRotateProducer", e, extraMap)
                // The failure reaches the consumer only when c_2.a(newStatus) holds. Otherwise it
                // is only reported to the listener.
                if (com.facebook.imagepipeline.producers.c_2.a(newStatus)) {
                    (consumer as com.facebook.imagepipeline.producers.c_2).e(e)
                }
            } finally {
                outputStream.close()
            }
            return
        }
        (consumer as com.facebook.imagepipeline.producers.c_2).g(newStatus, null)
    }

    override fun getHeight(): Int {
        // Height and width both return the collapsed size, so the reported shape is a square. r
        // builds its layout params the same way.
        return (target as ExtendedFloatingActionButton).getCollapsedSize()
    }

    override fun getWidth(): Int {
        return (target as ExtendedFloatingActionButton).getCollapsedSize()
    }

    override fun setHiddenForClash(): CopyBuilder {
        return this
    }

    override fun setVisibility(visibility: Visibility): CopyBuilder {
        return this
    }

    override fun j(): Int {
        // j and x both return the collapsed padding of the wrapped button.
        return (target as ExtendedFloatingActionButton).getCollapsedPadding()
    }

    override fun setHiddenEverywhere(): CopyBuilder {
        return this
    }

    override fun setModifier(modifier: Modifier): CopyBuilder {
        return this
    }

    override fun onApplyWindowInsets(
        view: View,
        compat: WindowInsetsCompat,
        padding: RelativePadding
    ): WindowInsetsCompat {
        // The flags y, N and D0 decide which insets are stored. Only changes to K0 (from j) or J0
        // (from k) count, so an update to I0 alone returns without touching the animators.
        val bar = target as BottomAppBar
        if (bar.y) {
            bar.I0 = compat.i()
        }
        var firstInsetChanged = false
        var secondInsetChanged = false
        if (bar.N) {
            firstInsetChanged = bar.K0 != compat.j()
            bar.K0 = compat.j()
        }
        if (bar.D0) {
            secondInsetChanged = bar.J0 != compat.k()
            bar.J0 = compat.k()
        }
        if (!firstInsetChanged && !secondInsetChanged) {
            return compat
        }
        // When either inset changed, both running animators are cancelled before A() and then z()
        // run, so those two calls start from a stopped state.
        val firstAnimator = bar.d
        if (firstAnimator != null) {
            firstAnimator.cancel()
        }
        val secondAnimator = bar.c
        if (secondAnimator != null) {
            secondAnimator.cancel()
        }
        bar.A()
        bar.z()
        return compat
    }

    override fun setName(name: Identifier): CopyBuilder {
        return this
    }

    override fun setSignatureChange(): CopyBuilder {
        return this
    }

    override fun onComplete(task: PendingTask) {
        // Completes the wrapped continuation from the task. An exception resumes it with that
        // exception. A task that finished without an exception but is canceled cancels it with a
        // null cause. Otherwise it resumes with the task result. The cast assumes the task is a
        // TaskImpl.
        val e = task.getException()
        val continuation = target as CancellableCont<Any?>
        if (e == null) {
            if ((task as TaskImpl).canceled) {
                continuation.cancel(null)
                return
            }
            continuation.resume(task.getResult())
            return
        }
        continuation.resumeWithException(e)
    }

    override fun onFailure(e: Throwable) {
        val recorder = target as VideoRecorder
        // A null in-progress recording fails checkState, before the !! dereference below.
        Checks.checkState("In-progress recording shouldn't be null", recorder.inProgress != null)
        // A recording already marked finished is left alone. Otherwise it is finalized with 8 when
        // no source error is recorded and 6 when one is, passing the throwable along.
        if (!recorder.inProgress!!.finished) {
            Logger.debug("Recorder", "Encodings end with error: $e")
            recorder.finalizeRecording(if (recorder.sourceError == null) 8 else 6, e)
        }
    }

    override fun onSuccess(result: Any?) {
        Logger.debug("Recorder", "Encodings end successfully.")
        val recorder = target as VideoRecorder
        // Finalizes with whatever finalStatus and finalError the recorder already holds, without
        // checking for an in-progress recording.
        recorder.finalizeRecording(recorder.finalStatus, recorder.finalError)
    }

    override fun setCopyOverrides(): CopyBuilder {
        return this
    }

    override fun r(): ViewGroup.LayoutParams {
        val button = target as ExtendedFloatingActionButton
        return ViewGroup.LayoutParams(button.getCollapsedSize(), button.getCollapsedSize())
    }

    override fun setReceiverParameter(receiver: ReceiverParam): CopyBuilder {
        return this
    }

    override fun setOwner(owner: Owner): CopyBuilder {
        return this
    }

    override fun setAdditionalAnnotations(additionalAnnotations: Annotations): CopyBuilder {
        return this
    }

    override fun setSubstitutionDisabled(): CopyBuilder {
        return this
    }

    @Throws(JSONException::class)
    fun saveGeolocation(type: Int, country: String?, state: String?): OTGeolocationModel? {
        val store = target as PrefsStore
        val json = JSONObject()
        json.put("country", country)
        json.put("state", state)
        if (type == 1) {
            JsonPrefs.put(json, store.getPreferences().edit(), "OTT_USER_CONSENT_LOCATION")
        } else if (type == 2) {
            JsonPrefs.put(json, store.getPreferences().edit(), "OT_DATA_DOWNLOADED_GEO_LOCATION")
        } else if (type == 3) {
            JsonPrefs.put(json, store.getPreferences().edit(), "OT_CONSENTED_LOCATION")
        }
        return parseGeolocation(json.toString())
    }

    override fun x(): Int {
        return (target as ExtendedFloatingActionButton).getCollapsedPadding()
    }

    companion object {

        /**
         * Lazily created in the kind-based constructor under the class lock and shared by every
         * instance that falls back to it.
         */
        @Volatile
        @JvmField
        var bcProvider: CryptoProvider? = null

        @JvmStatic
        @Throws(JSONException::class)
        fun parseFontStyle(jsonObject: JSONObject): d_2 {
            // Only fontTextStyle is read with getInt, so a non-numeric value there throws
            // JSONException. The other keys are read as strings, and absent keys leave the d_2(0)
            // defaults.
            return d_2(0).apply {
                if (jsonObject.has("fontName")) {
                    b = jsonObject.getString("fontName")
                }
                if (jsonObject.has("fontSize")) {
                    c = jsonObject.getString("fontSize")
                }
                if (jsonObject.has("fontTextStyle")) {
                    e = jsonObject.getInt("fontTextStyle")
                }
                if (jsonObject.has("typeFaceKey")) {
                    d = jsonObject.getString("typeFaceKey")
                }
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseLinkText(jsonObject: JSONObject): ValueHolder {
            // The link's text style comes from the same JSON level as the link, wrapped in a
            // ValueHolder(20).
            return ValueHolder(20).apply { value = parseTextStyle(jsonObject) }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseInputTheme(jsonObject: JSONObject): SearchBarStyle {
            // The color and border keys are read as strings, and absent ones keep the
            // SearchBarStyle(4) defaults.
            return SearchBarStyle(4).apply {
                if (jsonObject.has("backgroundColor")) {
                    backgroundColor = jsonObject.getString("backgroundColor")
                }
                if (jsonObject.has("textColor")) {
                    textColor = jsonObject.getString("textColor")
                }
                if (jsonObject.has("placeholderTextColor")) {
                    placeholderTextColor = jsonObject.getString("placeholderTextColor")
                }
                if (jsonObject.has("iconColor")) {
                    iconColor = jsonObject.getString("iconColor")
                }
                if (jsonObject.has("clearButtonColor")) {
                    clearButtonColor = jsonObject.getString("clearButtonColor")
                }
                if (jsonObject.has("borderColor")) {
                    borderColor = jsonObject.getString("borderColor")
                }
                if (jsonObject.has("borderWidth")) {
                    borderWidth = jsonObject.getString("borderWidth")
                }
                if (jsonObject.has("borderRadius")) {
                    borderRadius = jsonObject.getString("borderRadius")
                }
                // typeFaceKey is written into the font object that textStyle already holds rather
                // than a new one, so textStyle must be a TextStyleHolder whose font is a d_2, or
                // this cast throws.
                if (jsonObject.has("typeFaceKey")) {
                    ((textStyle as TextStyleHolder).font as d_2).d = jsonObject.getString("typeFaceKey")
                }
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseTextStyle(jsonObject: JSONObject): TextStyleHolder {
            // Font keys and the alignment and color keys are all read from the same object, so one
            // JSON level describes the whole text style.
            return TextStyleHolder(4).apply {
                font = parseFontStyle(jsonObject)

                if (jsonObject.has("textAlignment")) {
                    alignment = jsonObject.getString("textAlignment")
                }

                if (jsonObject.has("textColor")) {
                    color = jsonObject.getString("textColor")
                }
            }
        }

        @JvmStatic
        fun create(config: Y_2): ConsentConfigParser {
            // The kind 3 builder is registered with config through a ConfigCallback tagged 10 and
            // returned immediately, before anything calls that callback.
            val builder = ConsentConfigParser(3)
            config.b(ConfigCallback(10, builder, config))
            return builder
        }

        @JvmStatic
        fun replaceChars(sb: StringBuilder, charsToReplace: CharArray, replaceWith: Char) {
            for (i in 0 until sb.length) {
                for (c in charsToReplace) {
                    if (sb[i] == c) {
                        sb.setCharAt(i, replaceWith)
                        break
                    }
                }
            }
        }

        @JvmStatic
        @Throws(CodedException::class)
        fun toDateStyleCode(style: DateStyle): Int {
            // Maps the four styles to java.text.DateFormat constants. Any other value throws
            // CodedException with code 1.
            return when (style) {
                DateStyle.FULL -> DateFormat.FULL
                DateStyle.LONG -> DateFormat.LONG
                DateStyle.MEDIUM -> DateFormat.MEDIUM
                DateStyle.SHORT -> DateFormat.SHORT
                else -> throw CodedException("Invalid DateStyle: $style", 1)
            }
        }

        @JvmStatic
        @Throws(CodedException::class)
        fun toTimeStyleCode(style: TimeStyle): Int {
            // Applies the same mapping to TimeStyle, again throwing CodedException with code 1 for
            // any other value.
            return when (style) {
                TimeStyle.FULL -> DateFormat.FULL
                TimeStyle.LONG -> DateFormat.LONG
                TimeStyle.MEDIUM -> DateFormat.MEDIUM
                TimeStyle.SHORT -> DateFormat.SHORT
                else -> throw CodedException("Invalid DateStyle: $style", 1)
            }
        }

        @JvmStatic
        fun parseGeolocation(jsonObj: String?): OTGeolocationModel? {
            // Returns null only when a_2.m(jsonObj) holds. Malformed text is logged and still
            // yields a model with country and state unset, and missing keys read as "" through
            // optString.
            if (a_2.m(jsonObj)) return null

            val otGeolocationModel = OTGeolocationModel()
            try {
                val json = JSONObject(jsonObj)
                otGeolocationModel.country = json.optString("country")
                otGeolocationModel.state = json.optString("state")
            } catch (e: JSONException) {
                K2_2.x("error in formatting ott data with err = ", e, "GLDataHandler", 6)
            }
            return otGeolocationModel
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseButtonTheme(jsonObject: JSONObject): com.lansano.otpublishers.headless.UI.UIProperty.b_2 {
            // The font comes from the same object as the colors. backgroundColor lands in field e,
            // which getPreferenceCenterTheme checks before attaching a close button.
            return com.lansano.otpublishers.headless.UI.UIProperty.b_2().apply {
                d = parseFontStyle(jsonObject)
                if (jsonObject.has("backgroundColor")) {
                    e = jsonObject.getString("backgroundColor")
                }
                if (jsonObject.has("textColor")) {
                    f = jsonObject.getString("textColor")
                }
                if (jsonObject.has("borderColor")) {
                    g = jsonObject.getString("borderColor")
                }
                if (jsonObject.has("borderWidth")) {
                    h = jsonObject.getString("borderWidth")
                }
                if (jsonObject.has("borderRadius")) {
                    i = jsonObject.getString("borderRadius")
                }
            }
        }
    }
}
