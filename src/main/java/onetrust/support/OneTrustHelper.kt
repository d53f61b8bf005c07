/*
 * Routes calls from several unrelated callback and factory interfaces to the one object stored in
 * `target`, which each method casts to the type it expects. A single instance therefore serves
 * only the roles whose casts succeed for its target. The consent part reads profile-aware shared
 * preferences, turns server category data into an ordered field map, and stores the joined privacy
 * string under `IABGPP_9_String` only for the CDPA template. Other paths cover media preparation,
 * size-rounded bitmap pooling, schema migrations keyed by start and end version, menu panels,
 * pager accessibility and JPEG length trimming. `target` must be set, through a constructor or the
 * field, before any method runs.
 */
package onetrust.support

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Build
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import androidx.appcompat.widget.b1_2
import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import androidx.core.view.accessibility.AccessibilityViewCommand
import assembly.ComponentBundle
import assembly.ComponentPart
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.UI.fragment.r_2
import com.lansano.otpublishers.headless.UI.viewmodel.d_2
import common.ErrorLogger
import common.FieldJoiner
import common.PreferenceWriter
import common.ProfileSupport
import common.SensitiveDataEncoder
import crash.CrashController
import crash.CrashReporterProvider
import factory.InstanceFactory
import futures.ResultCallback
import image.ClosableImage
import jsonutil.JsonChecks
import legacy.text.LegacyTextDelegate
import listeners.StateListener
import media.LoadableSource
import media.PeriodCallback
import media.TrackGroupList
import menu.MenuCallback
import menu.MenuModel
import org.json.JSONException
import org.json.JSONObject
import overlay.OverlayController
import pager.PagerAccessibilityProvider
import pager.PagerView
import panel.PanelState
import pool.ObjectPool
import quirks.QuirkRegistry
import schema.SchemaMigration
import settings.AppSettings
import slots.FixedSlot
import slots.Slot
import slots.SlotProvider
import snapshot.SnapshotStates
import sources.ComponentSource
import streaming.StreamPeriod
import taskutil.TaskUtils
import tasks.SuccessContinuation
import tasks.Task
import tracking.ListenerRegistry
import tracking.TrackingConfig
import tracks.TrackGroupInfo
import ui.textfield.TextFieldHelper
import java.util.Arrays
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Locale
import java.util.TreeMap

class OneTrustHelper : ResultCallback<Any?>, PeriodCallback, SuccessContinuation, InstanceFactory, b1_2, MenuCallback,
    AccessibilityViewCommand, ObjectPool, SlotProvider {

    /**
     * Shared state for every method, each of which casts it to its own type. The non-null casts
     * throw if the value is null or of another type.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Picks a starting collection or value by code. Kind 16 builds a set that compares members by
     * reference, not by equals. Kind 18 builds the insertion-ordered map that addMigrations
     * expects. Any unlisted code, including the no-argument case, falls back to a plain HashSet.
     */
    constructor(kind: Int) {
        target = when (kind) {
            9 -> QuirkRegistry.quirks.get(LargeJpegImageQuirk::class.java) as LargeJpegImageQuirk?
            12 -> SnapshotStates.newState(false)
            16 -> Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
            18 -> LinkedHashMap<Any?, Any?>()
            else -> HashSet<Any?>()
        }
    }

    /**
     * Leaves target null, so it must be assigned before any method that casts it is called.
     */
    constructor()

    /**
     * Reports a menu open only for a root menu, not a submenu, and only while the delegate's S0 is
     * true and d1 is false. It always returns true, whether or not the callback was told.
     */
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val delegate = target as androidx.appcompat.app.a_2
        if (menu === menu.getRootMenu() && delegate.S0) {
            val callback = delegate.x.callback
            if (callback != null && !delegate.d1) {
                callback.onMenuOpened(108, menu)
            }
        }
        return true
    }

    /**
     * Both branches store the text and then call b(), so an empty query is stored as an empty
     * string. Returning false leaves the event unconsumed.
     */
    override fun a(newText: String): Boolean {
        val viewModel = (target as r_2).b
        if (newText.length == 0) {
            val value = viewModel.value as d_2
            value.j = ""
            value.b()
        } else {
            val value = viewModel.value as d_2
            value.j = newText
            value.b()
        }
        return false
    }

    /**
     * Stores the query and calls b() in the same way as a(). Returning false likewise leaves the
     * event unconsumed.
     */
    override fun c(query: String): Boolean {
        val value = (target as r_2).b.value as d_2
        value.j = query
        value.b()
        return false
    }

    /**
     * Argument order is b, a, c, d, then e, f, g. Reordering would hand each source to a different
     * ComponentBundle slot.
     */
    override fun create(): Any {
        val dependencies = target as com.lansano.otpublishers.headless.UI.TVUI.datautils.d_2
        return ComponentBundle(
            dependencies.b as ComponentSource, dependencies.a as ComponentSource,
            dependencies.c as ComponentSource, dependencies.d as ComponentSource,
            dependencies.e as ComponentPart, dependencies.f as ComponentPart, dependencies.g as TrackingConfig
        )
    }

    /**
     * Returns the stored vendors JSON. It falls back to an empty JSONObject when a_2.m returns
     * true for the saved value or when parsing fails. A parse failure is logged and not rethrown.
     */
    fun getSavedGeneralVendors(): JSONObject {
        val savedVendors = (target as LegacyTextDelegate).getPreferences().getString("OT_GENERAL_VENDORS", "")
        if (!com.lansano.otpublishers.headless.Internal.a_2.m(savedVendors)) {
            try {
                return JSONObject(savedVendors!!)
            } catch (e: JSONException) {
                ErrorLogger.log("Something went wrong while parsing savedGeneral Vendors: ", e, "GeneralVendors", 3)
            }
        }
        return JSONObject()
    }

    /**
     * When a submenu closes, the search uses its root menu, because panels hold root menus. The
     * matched panel is then passed to Q with true, whatever allMenusAreClosing says. If no panel
     * holds the menu, nothing happens.
     */
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        val delegate = target as androidx.appcompat.app.a_2
        val rootMenu = menu.getRootMenu()
        val isSubMenu = rootMenu !== menu
        val closedMenu = if (isSubMenu) rootMenu else menu
        val panels = delegate.Y0
        // A null panel list gives a count of zero, so the loop is skipped and the `!!` below is
        // never reached.
        val panelCount = panels?.size ?: 0
        var panel: PanelState? = null
        for (index in 0 until panelCount) {
            val candidate = panels!![index]
            if (candidate != null && candidate.menu === closedMenu) {
                panel = candidate
                break
            }
        }
        if (panel != null) {
            if (isSubMenu) {
                delegate.O(panel.featureId, panel, rootMenu)
                delegate.Q(panel, true)
                return
            }
            delegate.Q(panel, allMenusAreClosing)
        }
    }

    /**
     * Makes a one-pixel-wide RGB_565 bitmap tall enough for size bytes at two bytes per pixel. For
     * example, size 5 gives ceil(2.5) = 3 rows, which is 6 bytes. The bitmap is tracked in the
     * target set until release.
     */
    override fun obtain(size: Int): Any {
        val bitmap = Bitmap.createBitmap(1, Math.ceil(size / 2.0).toInt(), Bitmap.Config.RGB_565)
        (target as MutableSet<Any?>).add(bitmap)
        return bitmap
    }

    /**
     * Writes the CDPA privacy string into default shared preferences, but only when GPP is enabled
     * and the template is CDPA. Any exception is caught and logged, so callers never see a
     * failure.
     */
    fun computeVirginiaString() {
        val context = target as Context
        try {
            // When profiles are enabled, values are read from the active profile's preferences
            // instead of these defaults.
            val otDefaultPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preference".plus("OTT_DEFAULT_USER"), Context.MODE_PRIVATE)
            // Set only when profiles are enabled. The `!!` below relies on that, because it is
            // read only in the same case.
            var otProfilePreferences: SharedPreferences? = null
            var isProfileEnabled = false
            if (ProfileSupport.isEnabled(context)) {
                otProfilePreferences = com.lansano.otpublishers.headless.Internal.Preferences.b_2(context, otDefaultPreferences, otDefaultPreferences.getString("OT_ACTIVE_PROFILE_ID", ""))
                isProfileEnabled = true
            }
            val defaultPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preference".plus("OTT_DEFAULT_USER"), 0)
            var shouldRefreshTV = ProfileSupport.isEnabled(context)
            var tvDefaultPreferences: SharedPreferences? = null
            if (shouldRefreshTV) {
                tvDefaultPreferences = com.lansano.otpublishers.headless.Internal.Preferences.b_2(context, defaultPreferences, defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", ""))
                shouldRefreshTV = true
            }
            com.google.android.gms.internal.measurement.c_2(context, 7)
            // The GPP switch is read from the profile preferences when profiles are enabled,
            // otherwise from the defaults.
            val isGppEnabled = (if (shouldRefreshTV) tvDefaultPreferences else defaultPreferences)!!.getBoolean("OT_GPP_IS_ENABLED", false)
            if (isGppEnabled) {
                var gppStringVal = (if (isProfileEnabled) otProfilePreferences else otDefaultPreferences)!!.getString("OT_TEMPLATE_TYPE", "")
                val eventData = if (!com.lansano.otpublishers.headless.Internal.a_2.m(gppStringVal)) gppStringVal else ""
                // When `OT_USE_GPP_USNATIONAL` is true, the template becomes USNATIONAL and the
                // CDPA branch is skipped even if the stored template is CDPA.
                gppStringVal = if (((if (isProfileEnabled) otProfilePreferences else otDefaultPreferences)!!.getBoolean("OT_USE_GPP_USNATIONAL", false))) "USNATIONAL" else eventData
                val isCdpaTemplate = "CDPA".equals(gppStringVal, ignoreCase = true)
                if (isCdpaTemplate) {
                    val gppString = getGppString()
                    OTLogger.c("OneTrust", 4, "Gpp - CDPA (Virginia) String : $gppString")
                    // Nothing is written when a_2.m returns true for the string, for example when
                    // getGppString returned "" for missing category data.
                    if (!com.lansano.otpublishers.headless.Internal.a_2.m(gppString)) {
                        PreferenceWriter.putString(PreferenceManager.getDefaultSharedPreferences(context), "IABGPP_9_String", gppString)
                    }
                }
            }
        }catch (ex: Exception){
            OTLogger.c("OneTrust", 6, "computeVirginiaString failed:$ex")
        }
    }

    /**
     * Groups migrations by start version, then by end version in a TreeMap sorted by end version.
     * For example, adding 1→2 and 1→3 gives {1: {2: m12, 3: m13}}. Adding another 1→2 logs a
     * warning and replaces m12.
     */
    fun addMigrations(vararg migrations: SchemaMigration) {
        for (migration in migrations) {
            val startVersion = migration.startVersion
            val endVersion = migration.endVersion
            val migrationsByStart = target as LinkedHashMap<Any?, Any?>
            var targetMap = migrationsByStart[startVersion]
            if (targetMap == null) {
                targetMap = TreeMap<Any?, Any?>()
                migrationsByStart[startVersion] = targetMap
            }
            val migrationsByEnd = targetMap as TreeMap<Any?, Any?>
            if (migrationsByEnd.containsKey(endVersion)) {
                Log.w("ROOM", "Overriding migration " + migrationsByEnd[endVersion] + " with " + migration)
            }
            migrationsByEnd[endVersion] = migration
        }
    }

    /**
     * The loading source is ignored; the period itself is reported to its callback.
     */
    override fun onContinueLoadingRequested(source: LoadableSource?) {
        val period = target as StreamPeriod
        period.callback.onContinueLoadingRequested(period)
    }

    /**
     * Returns "" when the stored server data is missing, unparsable, lacks categoryIds, or has an
     * empty categoryIds object. Otherwise it returns the encoded joined field string.
     * getJSONObject can still throw JSONException when a present key holds a non-object.
     */
    @Throws(JSONException::class)
    fun getGppString(): String {
        val context = target as Context
        // Stays 0 unless MSPA is enabled with a mode that a_2.m accepts.
        var mspaServiceProviderModeVal = 0
        val defaultPreferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preference".plus("OTT_DEFAULT_USER"), 0)
        var otProfilePreferences: SharedPreferences? = null
        var shouldRefreshTV = ProfileSupport.isEnabled(context)
        if (shouldRefreshTV) {
            otProfilePreferences = com.lansano.otpublishers.headless.Internal.Preferences.b_2(context, defaultPreferences, defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", ""))
            shouldRefreshTV = true
        }
        com.google.android.gms.internal.measurement.c_2(context, 7)
        val gppEventData = (if (shouldRefreshTV) otProfilePreferences else defaultPreferences)!!.getString("OT_GPP_SERVER_DATA", "")
        var gppData = JSONObject()
        try {
            if (!com.lansano.otpublishers.headless.Internal.a_2.m(gppEventData)){
                gppData = JSONObject(gppEventData!!)
            }
        } catch (ex: JSONException) {
            ErrorLogger.log("GPPStringHandlergetGppData failed :", ex, "OneTrust", 6)
        }
        // A parse failure above leaves gppData empty, so this check fails and the method returns
        // "".
        if (gppData.has("categoryIds")) {
            val categoryIds = gppData.getJSONObject("categoryIds")
            var general = JSONObject()
            if (gppData.has("general") && !(JsonChecks.isNullOrEmpty(gppData.getJSONObject("general")))) {
                general = gppData.getJSONObject("general")
            }
            if (!JsonChecks.isNullOrEmpty(categoryIds)) {
                val consentHelper = TextFieldHelper(context, 26)
                val salePI = categoryIds.optString("salePI")
                val targetedAd = categoryIds.optString("targetedAd")
                // sharing notice applies when either sale or targeted ads is applicable
                val sharingNotificationVal = if (!consentHelper.isApplicable(salePI) && !consentHelper.isApplicable(targetedAd)) 0 else 1
                val saleOptOutNotificationVal = if (consentHelper.isApplicable(categoryIds.optString("salePI"))) 1 else 0
                val targetingAdNotificationVal = if (consentHelper.isApplicable(categoryIds.optString("targetedAd"))) 1 else 0
                val saleOptOutVal = consentHelper.consentValue(salePI)
                val targetingAdOptOutVal = consentHelper.consentValue(targetedAd)
                val knownChildSaleOptOutVal = consentHelper.consentValue(categoryIds.optString("knownChildSell"))

                // build sensitive data opt out string
                val sensitivePd = buildSensitiveDataOptOut(
                    general,
                    categoryIds,
                    consentHelper
                )

                val isMspaEnabled = general.optBoolean("isMSPAEnabled")
                // A covered value of 1 means MSPA is enabled. Any other case, including a missing
                // flag, gives 2.
                val mspaCoveredVal = if (isMspaEnabled) 1 else 2
                var mspaOptOutModeVal = 0
                if (isMspaEnabled) {
                    val mspaMode = general.optString("mspaOptionMode")
                    if (!com.lansano.otpublishers.headless.Internal.a_2.m(mspaMode)) {
                        // The two mode values always take opposite sides. "Opt-Out" gives opt-out
                        // mode 1 and service provider mode 2. Any other non-empty text gives 2 and
                        // 1.
                        val isOptOut = "Opt-Out" == mspaMode
                        mspaOptOutModeVal = if (isOptOut) 1 else 2
                        mspaServiceProviderModeVal = if (!isOptOut) 1 else 2
                    }
                }

                // A HashMap has no order, so the key array passed to the join fixes the field
                // order. In that order sensitiveDataOptOut comes before knownChildApplicable.
                val gppStringMap: MutableMap<String, String?> = HashMap()
                gppStringMap["Version"] = com.lansano.otpublishers.headless.gpp.b_2.a(1, 6)
                gppStringMap["sharingNotice"] = com.lansano.otpublishers.headless.gpp.b_2.a(sharingNotificationVal, 2)
                gppStringMap["saleOptOutNotice"] = com.lansano.otpublishers.headless.gpp.b_2.a(saleOptOutNotificationVal, 2)
                gppStringMap["targetingAdNotice"] = com.lansano.otpublishers.headless.gpp.b_2.a(targetingAdNotificationVal, 2)
                gppStringMap["saleOptOut"] = com.lansano.otpublishers.headless.gpp.b_2.a(saleOptOutVal, 2)
                gppStringMap["targetOptOut"] = com.lansano.otpublishers.headless.gpp.b_2.a(targetingAdOptOutVal, 2)
                gppStringMap["knownChildApplicable"] = com.lansano.otpublishers.headless.gpp.b_2.a(knownChildSaleOptOutVal, 2)
                gppStringMap["sensitiveDataOptOut"] = sensitivePd.toString()
                gppStringMap["mspaCovered"] = com.lansano.otpublishers.headless.gpp.b_2.a(mspaCoveredVal, 2)
                gppStringMap["mspaOptOutMode"] = com.lansano.otpublishers.headless.gpp.b_2.a(mspaOptOutModeVal, 2)
                gppStringMap["mspaServiceProvMode"] = com.lansano.otpublishers.headless.gpp.b_2.a(mspaServiceProviderModeVal, 2)
                return com.lansano.otpublishers.headless.gpp.a_2.a(FieldJoiner.join(gppStringMap, arrayOf(
                    "Version",
                    "sharingNotice",
                    "saleOptOutNotice",
                    "targetingAdNotice",
                    "saleOptOut",
                    "targetOptOut",
                    "sensitiveDataOptOut",
                    "knownChildApplicable",
                    "mspaCovered",
                    "mspaOptOutMode",
                    "mspaServiceProvMode"
                )))
            }
        }
        return ""
    }

    /**
     * Returns false when the flag was never written.
     */
    fun isGeneralVendorsConfigured(): Boolean {
        return (target as LegacyTextDelegate).getPreferences().getBoolean("OT_GENERAL_VENDORS_CONFIGURED", false)
    }

    /**
     * For the listed device brand and models, when LargeJpegImageQuirk.e() is true, or for arrays
     * over 10000000 bytes, it returns the length up to the end-of-image marker. In every other
     * case, and when no marker is found, it returns the full array length. A null quirk target
     * skips the scan.
     */
    fun getJpegLength(bytes: ByteArray): Int {
        if ((target as LargeJpegImageQuirk?) != null && ("Samsung".equals(Build.BRAND, ignoreCase = true)
                    && LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US)) || LargeJpegImageQuirk.e()
                    || bytes.size > 10000000)
        ) {
            // Scanning starts after the two-byte start-of-image marker. Each segment begins with a
            // 0xFF byte and is followed by a two-byte big-endian length.
            var position = 2
            var jpegLength = -1
            // walk the JPEG segments until the start-of-scan marker
            while (position + 4 <= bytes.size && bytes[position] == (-1).toByte()) {
                var index = position + 2
                val segmentLength = (bytes[index].toInt() and 0xff) shl 8 or (bytes[position + 3].toInt() and 0xff)
                if (bytes[position + 1] == (-38).toByte()) {
                    // after start of scan, look for the end-of-image marker
                    while (index + 2 <= bytes.size) {
                        if (bytes[index] == (-1).toByte() && bytes[index + 1] == (-39).toByte()) {
                            // For example, an end marker found at index 100 gives a JPEG length of
                            // 102, so the trailing bytes are dropped.
                            jpegLength = index + 2
                            break
                        }
                        index++
                    }
                    break
                }
                // Skips the two marker bytes plus the segment length, which counts its own two
                // length bytes. For example, a segment at 2 with length 16 moves position to 20.
                position += segmentLength + 2
            }
            if (jpegLength != -1) {
                return jpegLength
            }
            return bytes.size
        }
        return bytes.size
    }

    fun hideView(view: View) {
        if (view.parent != null) {
            // A detached view is left alone, but the overlay state is reset either way.
            view.visibility = View.GONE
        }
        (target as OverlayController).updateState(0)
    }

    /**
     * Adds or removes under the registry's lock, so a concurrent change that also locks it cannot
     * interleave. The LinkedHashSet keeps registration order and ignores a duplicate add.
     */
    fun onListenerStateChanged(listener: Any?, registered: Boolean) {
        val stateListener = listener as StateListener?
        val registry = target as ListenerRegistry
        synchronized(registry) {
            if (registered) {
                (registry.listeners as LinkedHashSet<Any?>).add(stateListener)
            } else {
                (registry.listeners as LinkedHashSet<Any?>).remove(stateListener)
            }
        }
    }

    /**
     * Closes the image when the future fails. On success the image is left open for the receiver.
     */
    override fun onFailure(error: Throwable) {
        (target as ClosableImage).close()
    }

    override fun onSuccess(result: Any?) {
        // nothing to do on success
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean = p(view)

    /**
     * Moves the provider's pager one item back from the given view's current item, with smooth
     * scrolling. It does nothing while user input is disabled, yet always returns true.
     */
    fun p(view: View): Boolean {
        val pagerView = view as PagerView
        val provider = target as PagerAccessibilityProvider
        val previousItem = pagerView.getCurrentItem() - 1
        val providerPager = provider.pagerView
        if (providerPager.isUserInputEnabled) {
            providerPager.setCurrentItemInternal(previousItem, true)
        }
        return true
    }

    /**
     * Only the call that brings pendingPrepareCount to zero or below builds the track groups, so
     * with 3 wrappers the first two calls return early. The groups are then joined in wrapper
     * order; for example, wrappers with 2 and 1 groups give an array of 3.
     */
    fun onWrapperPrepared() {
        val period = target as StreamPeriod
        if (--period.pendingPrepareCount > 0) {
            return
        }
        var totalTrackGroupCount = 0
        for (wrapper in period.sampleStreamWrappers) {
            wrapper.assertPrepared()
            totalTrackGroupCount += wrapper.trackGroups.length
        }
        val trackGroupArray = arrayOfNulls<TrackGroupInfo>(totalTrackGroupCount)
        var trackGroupIndex = 0
        for (wrapper in period.sampleStreamWrappers) {
            wrapper.assertPrepared()
            val wrapperTrackGroupCount = wrapper.trackGroups.length
            for (groupIndex in 0 until wrapperTrackGroupCount) {
                wrapper.assertPrepared()
                trackGroupArray[trackGroupIndex] = wrapper.trackGroups.get(groupIndex)
                trackGroupIndex++
            }
        }
        period.trackGroups = TrackGroupList(trackGroupArray)
        period.callback.onPrepared(period)
    }

    /**
     * Stops tracking the bitmap and recycles it. The bitmap must not be used after this call.
     */
    override fun release(value: Any?) {
        val bitmap = value as Bitmap
        (target as MutableSet<Any?>).remove(bitmap)
        bitmap.recycle()
    }

    /**
     * Null settings give an already completed task with a null result. Otherwise the returned task
     * completes once both the pending-report submission and the report send have completed.
     */
    override fun then(settings: Any?): Task {
        val appSettings = settings as AppSettings?
        val controller = (target as CrashReporterProvider).controller
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            return TaskUtils.forResult(null)
        }
        return TaskUtils.whenAll(Arrays.asList(CrashController.submitPendingReports(controller), controller.reportManager.sendReports(null, controller.worker.executor)))
    }

    /**
     * The index is ignored; the same target slot is returned for every position.
     */
    override fun get(index: Int): Slot? {
        return target as FixedSlot?
    }

    companion object {
        /**
         * Volatile, so a value written by one thread is seen by readers on other threads.
         */
        @Volatile
        @JvmField
        var instance: OneTrustHelper? = null

        @JvmStatic
        @Throws(JSONException::class)
        fun buildSensitiveDataOptOut(general: JSONObject, categoryIds: JSONObject, consentHelper: TextFieldHelper): StringBuilder {
            var race = 0
            var religion = 0
            var health = 0
            var sexualOrientation = 0
            var immigration = 0
            var genetic = 0
            var biometric = 0
            var geolocation = 0
            if (general.optBoolean("sensitiveDataProcessApplicable")) {
                race = consentHelper.consentValue(categoryIds.optString("race"))
                religion = consentHelper.consentValue(categoryIds.optString("religion"))
                health = consentHelper.consentValue(categoryIds.optString("health"))
                sexualOrientation = consentHelper.consentValue(categoryIds.optString("sexualOrientation"))
                immigration = consentHelper.consentValue(categoryIds.optString("immigration"))
                genetic = consentHelper.consentValue(categoryIds.optString("genetic"))
                biometric = consentHelper.consentValue(categoryIds.optString("biometric"))
                geolocation = consentHelper.consentValue(categoryIds.optString("geolocation"))
            }
            val sensitiveValues = HashMap<Any?, Any?>()
            SensitiveDataEncoder.putPair(race, sensitiveValues, "sdp1", religion, "sdp2")
            SensitiveDataEncoder.putPair(health, sensitiveValues, "sdp3", sexualOrientation, "sdp4")
            SensitiveDataEncoder.putPair(immigration, sensitiveValues, "sdp5", genetic, "sdp6")
            SensitiveDataEncoder.putPair(biometric, sensitiveValues, "sdp7", geolocation, "sdp8")
            return TextFieldHelper.joinEncoded(sensitiveValues, arrayOf("sdp1", "sdp2", "sdp3", "sdp4", "sdp5", "sdp6", "sdp7", "sdp8"))
        }

        @JvmStatic
        fun filterGeneralVendors(categories: Map<String, *>, vendors: JSONObject?): JSONObject {
            if (vendors == null) {
                return JSONObject()
            }
            val vendorNames = vendors.names() ?: return JSONObject()
            if (categories.isEmpty()) {
                return vendors
            }
            val filteredVendors = JSONObject()
            for (i in 0 until vendorNames.length()) {
                try {
                    val vendorName = vendorNames.getString(i)
                    val vendor = vendors.getJSONObject(vendorName)
                    if (!JsonChecks.isNullOrEmpty(vendor) && vendor.has("CookiesCategoryIds")) {
                        val categoryIds = vendor.getJSONArray("CookiesCategoryIds")
                        for (j in 0 until categoryIds.length()) {
                            // Leading and trailing spaces and control characters are trimmed. For
                            // example, the id " C1 " matches the key "C1", and the vendor is added
                            // once even if several of its ids match.
                            if (categories.containsKey(categoryIds.getString(j).trim { it <= ' ' })) {
                                filteredVendors.put(vendorName, vendor)
                                break
                            }
                        }
                    }
                } catch (e: JSONException) {
                    ErrorLogger.log("General Vendor: error on filtering", e, "GeneralVendors", 6)
                }
            }
            OTLogger.c("GeneralVendors", 4, "General Vendor: filtered vendors:$filteredVendors")
            return filteredVendors
        }
    }
}
