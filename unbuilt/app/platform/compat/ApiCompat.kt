/*
 * Gathers static pass-through helpers that hand accessibility, shortcut, bundle, predictive-back,
 * Camera2 and encoder-profile calls straight to the platform; @JvmStatic lets Java callers call
 * them on the object without going through INSTANCE. Most methods forward a single call. The back
 * helpers register callbacks at overlay or default priority. The Camera2 and encoder helpers turn
 * platform values into a table lookup or library value objects. No state is kept between calls.
 */
package app.platform.compat

import android.window.OnBackInvokedDispatcher
import backcallbacks.BackCallback
import backnav.BackDispatcherHost
import capture.SessionConfigHolder
import characteristics.CharacteristicsHolder
import rangeprofiles.ProfileTable

/**
 * Thin delegates over platform APIs, reached through one place.
 */
object ApiCompat {

    // ── アクセシビリティ ──────────────────────────────────────────────

    @JvmStatic
    fun isNodeTextSelectable(node: android.view.accessibility.AccessibilityNodeInfo): Boolean =
        node.isTextSelectable

    /**
     * Passes the node's nullable unique id through unchanged, so callers must handle null when no
     * id is set.
     */
    @JvmStatic
    fun getNodeUniqueId(node: android.view.accessibility.AccessibilityNodeInfo): String? =
        node.uniqueId

    /**
     * As a plain setter call, this overwrites any exclusion value set earlier on the same builder.
     */
    @JvmStatic
    fun excludeFromSurfaces(builder: android.content.pm.ShortcutInfo.Builder) {
        // 0: the shortcut is excluded from no surface
        builder.setExcludedFromSurfaces(0)
    }

    // ── コンパチ Parcel ─────────────────────────────────────────────

    @JvmStatic
    fun <T> getParcelableExtra(bundle: android.os.Bundle, name: String, clazz: Class<T>): T? =
        bundle.getParcelable(name, clazz)

    /**
     * Despite the Extra name, it reads from a Bundle rather than an Intent, and it returns null
     * when the key has no mapping.
     */
    @JvmStatic
    fun <T> getParcelableArrayListExtra(bundle: android.os.Bundle, name: String, clazz: Class<out T>): ArrayList<T>? =
        bundle.getParcelableArrayList(name, clazz)

    // ── 戻る操作 ──────────────────────────────────────────────

    @JvmStatic
    fun registerBackCallback(
        host: BackDispatcherHost,
        callback: BackCallback?
    ) {
        // A null callback is ignored instead of being passed on, so callers may hand in one that
        // was never created.
        if (callback != null) {
            // The host may yield no dispatcher, and in that case registration is skipped without
            // any error.
            val dispatcher = host.findOnBackInvokedDispatcher()
            // Overlay priority means this callback is offered the back gesture before
            // default-priority ones, such as those added through registerDispatcherCallback.
            dispatcher?.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback,
            )
        }
    }

    /**
     * Mirrors registerBackCallback: when the callback is null or no dispatcher is found, nothing
     * happens.
     */
    @JvmStatic
    fun unregisterBackCallback(
        host: BackDispatcherHost,
        callback: BackCallback?
    ) {
        if (callback != null) {
            // The callback passed here should be the same object that was registered through
            // registerBackCallback.
            host.findOnBackInvokedDispatcher()?.unregisterOnBackInvokedCallback(callback)
        }
    }

    /**
     * The untyped arguments are cast inside, so a dispatcher or callback of any other type throws
     * ClassCastException; registration uses default priority, below callbacks added by
     * registerBackCallback.
     */
    @JvmStatic
    fun registerDispatcherCallback(
        dispatcher: Any,
        callback: Any
    ) {
        (dispatcher as android.window.OnBackInvokedDispatcher)
            .registerOnBackInvokedCallback(
                android.window.OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                callback as android.window.OnBackInvokedCallback,
            )
    }

    /**
     * Takes the same untyped pair as registerDispatcherCallback and applies the same casts, so
     * wrong types throw ClassCastException here too.
     */
    @JvmStatic
    fun unregisterDispatcherCallback(
        dispatcher: Any,
        callback: Any
    ) {
        (dispatcher as android.window.OnBackInvokedDispatcher)
            .unregisterOnBackInvokedCallback(
                callback as android.window.OnBackInvokedCallback,
            )
    }

    /**
     * The returned dispatcher can be handed to registerDispatcherCallback as its untyped first
     * argument.
     */
    @JvmStatic
    fun getBackDispatcher(activity: android.app.Activity): android.window.OnBackInvokedDispatcher =
        activity.onBackInvokedDispatcher

    // ── Camera2 動的レンジ ─────────────────────────────────────

    @JvmStatic
    fun getDynamicRangeProfile(chars: CharacteristicsHolder): SessionConfigHolder? {
        // The characteristic is read as a nullable Long, and when the camera reports none, null is
        // returned without touching ProfileTable; a lookup result of null also passes the nullable
        // cast and comes back as null.
        val dynamicRangeProfile =
            chars.get(android.hardware.camera2.CameraCharacteristics.REQUEST_RECOMMENDED_TEN_BIT_DYNAMIC_RANGE_PROFILE) as Long?
        return dynamicRangeProfile?.let { ProfileTable.byProfile.get(it) as SessionConfigHolder? }
    }

    // ── EncoderProfiles コンパチ ──────────────────────────────

    @JvmStatic
    fun createEncoderProfiles(encoderProfiles: android.media.EncoderProfiles): androidx.camera.core.impl.e_2 {
        // Each platform list is read once and mapped entry for entry, so output order and size
        // match the input lists.
        val audioProfiles = encoderProfiles.audioProfiles
        val videoProfiles = encoderProfiles.videoProfiles
        // All constructor arguments are positional, so this order (codec, bitrate, sample rate,
        // channels, profile, media type) must match d_2's parameter order.
        val audio = audioProfiles.map {
            androidx.camera.core.impl.d_2(it.codec, it.bitrate, it.sampleRate, it.channels, it.profile, it.mediaType)
        }
        // Video fields use a different order from audio: media type comes second, and bit depth,
        // chroma subsampling and HDR format come last.
        val video = videoProfiles.map {
            androidx.camera.core.impl.f_2(
                it.codec, it.mediaType, it.bitrate, it.frameRate, it.width,
                it.height, it.profile, it.bitDepth, it.chromaSubsampling, it.hdrFormat,
            )
        }
        // The default duration and recommended file format go ahead of the two converted lists
        // into the static factory e.
        return androidx.camera.core.impl.e_2.e(
            encoderProfiles.defaultDurationSeconds,
            encoderProfiles.recommendedFileFormat,
            audio,
            video,
        )
    }
}
