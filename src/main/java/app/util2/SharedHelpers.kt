/*
 * Provides one helper class whose instances, told apart only by an integer kind, serve as
 * database-helper factory, log sink, clock, event sink, stack-trace trimmer and value supplier.
 * The companion object adds stand-alone utilities and a family of merge functions that fill fields
 * of a first UI-property object from a second, using a_2.m to decide when a field falls back. The
 * merges nest: mergeGroupProperties and mergeSettings call mergeSection, mergeTextStyle,
 * mergeHeaderFields, mergeFooter and the others, which end in mergeStyle. Each merge edits its
 * first argument in place, and the caller keeps using that same object.
 */
package app.util2

import app.compose.SearchBarStyle
import app.constraints.CacheKeyBuilder
import app.core.FlagsHolder
import app.core.ValueSupplier
import app.parcel.ValueCheck
import app.util.Helpers
import config.ConfigSource
import dbcallback.HelperCallback
import dbconfig.HelperConfig
import dbimpl.OpenHelperImpl
import drawing.GradientBrush
import events.Event
import events.EventHandler
import gestures.GestureListener
import labels.LabelSet
import listeners.EventListener
import logging.LogSink
import metrics.MetricsSink
import network.ConnectionResult
import notifier.Notifier
import storage.ResourceHandle
import storage.StackTraceFilter
import styling.TextStyle
import timing.Clock
import com.lansano.otpublishers.headless.Internal.a_2
import com.lansano.otpublishers.headless.UI.UIProperty.b_2
import com.lansano.otpublishers.headless.UI.UIProperty.c_2
import com.lansano.otpublishers.headless.UI.UIProperty.d_2
import com.lansano.otpublishers.headless.UI.UIProperty.e_2
import com.lansano.otpublishers.headless.UI.UIProperty.f_2
import com.lansano.otpublishers.headless.UI.UIProperty.g_2
import com.google.android.gms.internal.measurement.Q3_2
import com.google.android.gms.internal.measurement.R3_2
import com.google.android.gms.internal.measurement.S3_2
import com.google.android.gms.internal.measurement.W3_2
import com.google.android.gms.internal.measurement.Y3
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.s3_2
import com.google.android.gms.internal.measurement.t3_2
import com.google.android.gms.internal.measurement.u3_2
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import android.content.Context
import android.graphics.Path
import android.util.Log
import android.view.GestureDetector
import android.view.ViewConfiguration
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.logging.Level

/**
 * The kind is fixed at construction, and inside this class only produceValue reads it. So the nine
 * presets below and the two secondary constructors act the same everywhere else and differ only in
 * which branch produceValue takes.
 */
class SharedHelpers(val kind: Int) : EventHandler, LogSink, Clock, EventListener, StackTraceFilter, MetricsSink, Notifier, ValueSupplier {
    companion object {
        /**
         * These are shared presets for kinds 20 through 28. Kinds 20 to 27 each have their own
         * produceValue branch, and kind 28 goes to the else branch.
         */
        @JvmField val TYPE_20 = SharedHelpers(20)

        @JvmField val TYPE_21 = SharedHelpers(21)

        @JvmField val TYPE_22 = SharedHelpers(22)

        @JvmField val TYPE_23 = SharedHelpers(23)

        @JvmField val TYPE_24 = SharedHelpers(24)

        @JvmField val TYPE_25 = SharedHelpers(25)

        @JvmField val TYPE_26 = SharedHelpers(26)

        @JvmField val TYPE_27 = SharedHelpers(27)

        @JvmField val TYPE_28 = SharedHelpers(28)

        @JvmField var cached: SharedHelpers? = null

        /**
         * Reads the image id from the request's source URI path by dropping the first character
         * and parsing the rest. For a path "/42" the result is 42. A null path throws
         * IllegalStateException, and a remainder that is not a whole number throws
         * NumberFormatException.
         */
        @JvmStatic
        fun parseImageId(request: com.facebook.imagepipeline.request.d_2): Int {
            val path = request.getSourceUri().getPath() ?: error("Required value was null.")
            val id = path.substring(1)
            return id.toInt()
        }

        /**
         * Maps a java.util.logging level onto an android.util.Log priority by its int value.
         * SEVERE (1000) gives ERROR, WARNING (900) gives WARN and INFO (800) gives INFO. CONFIG
         * (700) and FINE (500) give DEBUG. FINER (400), FINEST (300) and ALL give VERBOSE.
         */
        @JvmStatic
        fun toAndroidPriority(level: Level): Int {
            val level0 = level.intValue()
            when {
                // Below 800 the split is at 500, so FINE lands on DEBUG and FINER lands on
                // VERBOSE.
                level0 < 800 -> return if (level0 < 500) Log.VERBOSE else Log.DEBUG
                level0 < 900 -> return Log.INFO
                level0 < 1000 -> return Log.WARN
                else -> return Log.ERROR
            }
        }

        /**
         * Builds a GradientBrush over the given list with a null second argument. The start offset
         * is (0, 0) and the end offset is (0, positive infinity), both packed as described below.
         */
        @JvmStatic
        fun emptyTimings(list: List<*>): GradientBrush {
            // Each offset packs the x bits in the high 32 bits and the y bits in the low 32 bits
            val start = (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits().toLong() and 0xffffffffL)
            // The raw bits of positive infinity fill the low half, so the end's y is infinite
            // while its x stays 0. The 0xffffffffL mask stops a sign-extended int from spilling
            // into the high half.
            val end = (0.0f.toRawBits().toLong() shl 32) or (Float.POSITIVE_INFINITY.toRawBits().toLong() and 0xffffffffL)
            return GradientBrush(list, null, start, end)
        }

        /**
         * Opens a GET connection to the URL, wrapped by Firebase Performance's instrument so the
         * request is recorded, and connects it before returning. A malformed URL or a failed
         * connect throws before any ConnectionResult is built.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun openConnection(url: String): ConnectionResult {
            val urlConnection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
            urlConnection.setRequestMethod("GET")
            urlConnection.connect()
            return ConnectionResult(1, urlConnection)
        }

        /**
         * Returns a new Path with a single straight segment from the start point to the end point.
         */
        @JvmStatic
        fun linePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }

        /**
         * Fills the five text fields of source from target, field by field. When a_2.m holds for a
         * source value, target's value is used instead. The result is written back only if it is
         * non-null and a_2.m fails for it. So a source value that passes a_2.m always stays, and
         * target is never written. For example, if a_2.m holds for source.title and target.title
         * is "Done", source.title becomes "Done".
         */
        @JvmStatic
        fun mergeLabels(source: LabelSet, target: LabelSet) {
            var title = source.title as String?
            val overwriteTitle = target.title as String?
            if (a_2.m(title)) title = overwriteTitle
            if (title != null && !a_2.m(title)) source.title = title

            var description = source.description as String?
            val overwriteDescription = target.description as String?
            if (a_2.m(description)) description = overwriteDescription

            if (description != null && !a_2.m(description)) source.description = description

            var color = source.color as String?
            val overwriteColor = target.color as String?
            if (a_2.m(color)) color = overwriteColor
            if (color != null && !a_2.m(color)) source.color = color

            var acceptText = source.acceptText as String?
            val overwriteAcceptText = target.acceptText as String?
            if (a_2.m(acceptText)) acceptText = overwriteAcceptText
            if (acceptText != null && !a_2.m(acceptText)) source.acceptText = acceptText

            var rejectText = source.rejectText as String?
            val overwriteRejectText = target.rejectText as String?
            if (a_2.m(rejectText)) rejectText = overwriteRejectText
            if (rejectText != null && !a_2.m(rejectText)) source.rejectText = rejectText
        }

        /**
         * Applies the same fallback rule as mergeLabels to two values of d_2. The first is read
         * through b() and the second through field b.
         */
        @JvmStatic
        fun mergeDescriptions(source: d_2, target: d_2) {
            var labelDescription = source.b()
            val secondaryLabelDescription = target.b()
            if (a_2.m(labelDescription)) labelDescription = secondaryLabelDescription

            // The value read through b() is stored into field c, not back through b.
            if (labelDescription != null && !a_2.m(labelDescription)) source.c = labelDescription

            var description = source.b
            val secondaryDescription = target.b
            if (a_2.m(description)) description = secondaryDescription
            if (description != null && !a_2.m(description)) source.b = description
        }

        /**
         * Merges just field c, with source kept unless a_2.m holds for it. Every style merge in
         * this file uses this step to handle its font.
         */
        @JvmStatic
        fun mergeStyle(source: d_2, target: d_2) {
            var color = source.c
            val fontStyle = target.c
            if (a_2.m(color)) color = fontStyle
            if (color != null && !a_2.m(color)) source.c = color
        }

        /**
         * Runs the fallback rule over text, alignment, shown and color, then merges the font with
         * mergeStyle. mergeSettings and mergeGroupProperties use this for each of their text
         * styles.
         */
        @JvmStatic
        fun mergeTextStyle(source: TextStyle, target: TextStyle) {
            var background = source.text as String?
            val foreground = target.text as String?

            if (a_2.m(background)) background = foreground; if (background != null && !a_2.m(background)) source.text = background

            var description = source.alignment as String?
            val label = target.alignment as String?
            if (a_2.m(description)) description = label
            if (description != null && !a_2.m(description)) source.alignment = description

            var type = source.shown as String?
            val textDecoration = target.shown as String?
            if (a_2.m(type)) type = textDecoration
            if (type != null && !a_2.m(type)) source.shown = type

            var content = source.color as String?
            val dividerColor = target.color as String?
            if (a_2.m(content)) content = dividerColor
            if (content != null && !a_2.m(content)) source.color = content

            // Both fonts are cast to non-null d_2, so a null font on either side throws a
            // NullPointerException.
            val font = source.font as d_2
            mergeStyle(font, target.font as d_2)
            source.font = font
        }

        @JvmStatic
        fun mergeButtons(source: b_2, target: b_2) {
            var rejectText = source.i as String?
            if (rejectText != null && !a_2.m(rejectText)) source.i = rejectText

            var acceptLabel = source.e as String?
            if (acceptLabel != null && !a_2.m(acceptLabel)) source.e = acceptLabel

            // Here target wins: target.a() replaces source.j whenever it is non-null and a_2.m
            // fails for it.
            var linkNewWindow = target.a()
            if (linkNewWindow != null && !a_2.m(linkNewWindow)) source.j = linkNewWindow

            source.d = source.d as d_2?
        }

        /**
         * Reduced form of mergeTextStyle: only color falls back, then the font is merged with
         * mergeStyle.
         */
        @JvmStatic
        fun mergeTitleFields(source: TextStyle, target: TextStyle) {
            var description = source.color as String?
            val value = target.color as String?
            if (a_2.m(description)) description = value; if (description != null && !a_2.m(description)) source.color = description

            val font = source.font as d_2
            mergeStyle(font, target.font as d_2)
            source.font = font
        }

        @JvmStatic
        fun mergeTextFields(source: TextStyle, target: TextStyle) {
            // Target wins for text: target.text replaces source.text whenever it is non-null and
            // a_2.m fails for it.
            var fontSize = target.text as String?
            if (fontSize != null && !a_2.m(fontSize)) source.text = fontSize

            var fontStyle = source.alignment as String?
            if (fontStyle != null && !a_2.m(fontStyle)) source.alignment = fontStyle

            var fontFamily = source.color as String?
            if (fontFamily != null && !a_2.m(fontFamily)) source.color = fontFamily

            source.font = source.font as d_2?
        }

        /**
         * Merges a c_2 in two ways. The nested i object and field e use source-first fallback.
         * Fields c, b, a, d and i.j take target's value whenever a_2.m fails for it.
         */
        @JvmStatic
        fun mergeFooter(source: c_2, target: c_2) {
            val logoPosition = source.i
            val backgroundColorFallback = target.i
            // The nested header merge runs first, so the k and e steps below see its results on
            // the same object.
            mergeHeaderFields(logoPosition, backgroundColorFallback)
            // Field k is copied from target only when ValueCheck.isValid rejects source's k and
            // a_2.m fails for target's k.
            if (!ValueCheck.isValid(logoPosition.k as String?) && !a_2.m(backgroundColorFallback.k as String?)) logoPosition.k = backgroundColorFallback.k as String?

            var backgroundColor = logoPosition.e as String?
            val fontSizeFallback = backgroundColorFallback.e as String?
            if (a_2.m(backgroundColor)) backgroundColor = fontSizeFallback; if (backgroundColor != null && !a_2.m(backgroundColor)) logoPosition.e = backgroundColor

            source.i = logoPosition

            var height = source.e
            val width = target.e
            if (a_2.m(height)) height = width
            if (height != null && !a_2.m(height)) source.e = height

            // From here on target has priority: each of these fields is overwritten unless a_2.m
            // holds for target's value.
            if (!a_2.m(target.c)) source.c = target.c

            if (!a_2.m(target.b)) source.b = target.b

            if (!a_2.m(target.a)) source.a = target.a

            if (!a_2.m(target.d)) source.d = target.d

            if (!a_2.m(target.i.j as String?)) source.i.j = target.i.j as String?
        }

        /**
         * Merges i and e with source-first fallback, stores the c() result in field f, and merges
         * font d with mergeStyle. Field c is taken from target without any check.
         */
        @JvmStatic
        fun mergeHeaderFields(source: b_2, target: b_2) {
            var fontColor = source.i as String?
            val linkFontStyle = target.i as String?
            if (a_2.m(fontColor)) fontColor = linkFontStyle; if (fontColor != null && !a_2.m(fontColor)) source.i = fontColor

            var fontFamily = source.e as String?
            val linkBorderColor = target.e as String?
            if (a_2.m(fontFamily)) fontFamily = linkBorderColor; if (fontFamily != null && !a_2.m(fontFamily)) source.e = fontFamily

            // c() is read from both objects before field c is replaced two steps below, so the
            // fallback uses source's original c.
            var size = source.c()
            val linkBorderSizeExtra = target.c()
            if (a_2.m(size)) size = linkBorderSizeExtra; if (size != null && !a_2.m(size)) source.f = size

            // This assignment is unconditional, so a null or failing target value also replaces
            // source's c.
            source.c = target.c

            val fontStyle = source.d as d_2
            mergeStyle(fontStyle, target.d as d_2)
            source.d = fontStyle
        }

        /**
         * Merges the primary TextStyle of each SearchBarStyle: alignment and color by fallback,
         * font by mergeStyle. Both primaries must be non-null TextStyle objects or the casts
         * throw.
         */
        @JvmStatic
        fun mergeSectionFields(textSection: SearchBarStyle, fallback: SearchBarStyle) {
            val fontStyle = textSection.primary as TextStyle
            val fontStyleFallback = fallback.primary as TextStyle
            var fontFamily = fontStyle.alignment as String?
            val fontFamilyFallback = fontStyleFallback.alignment as String?
            if (a_2.m(fontFamily)) fontFamily = fontFamilyFallback; if (fontFamily != null && !a_2.m(fontFamily)) fontStyle.alignment = fontFamily

            var fontSize = fontStyle.color as String?
            val fontFamilyServer = fontStyleFallback.color as String?
            if (a_2.m(fontSize)) fontSize = fontFamilyServer; if (fontSize != null && !a_2.m(fontSize)) fontStyle.color = fontSize

            val fontStyleProp = fontStyle.font as d_2
            mergeStyle(fontStyleProp, fontStyleFallback.font as d_2)
            fontStyle.font = fontStyleProp

            textSection.primary = fontStyle
        }

        // Like mergeSectionFields, but an empty color falls back to the config's text color before the target's
        @JvmStatic
        fun mergeSection(source: SearchBarStyle, target: SearchBarStyle, config: ConfigSource?): SearchBarStyle {
            // With no config, this takes the plain mergeSectionFields path and returns the same
            // source object.
            if (config == null) {
                mergeSectionFields(source, target)
                return source
            }

            val sectionStyle = source.primary as TextStyle
            val additionalConfig = target.primary as TextStyle
            var fontStyle = sectionStyle.alignment as String?
            val linkHoverColor = additionalConfig.alignment as String?
            if (a_2.m(fontStyle)) fontStyle = linkHoverColor; if (fontStyle != null && !a_2.m(fontStyle)) sectionStyle.alignment = fontStyle

            // The color is chosen in three steps. Source's color is kept unless a_2.m holds for
            // it. Otherwise config.textColor is tried, and if that is null or a_2.m holds for it,
            // target's color is used. For example, if a_2.m holds for source's color and
            // config.textColor is "#222", the result is "#222" and target is not consulted.
            var fontSize = sectionStyle.color as String?
            val fontFamily = config.textColor
            if (a_2.m(fontSize)) fontSize = fontFamily
            if (fontSize == null || a_2.m(fontSize)) {
                fontSize = additionalConfig.color as String?
                if (fontSize != null && !a_2.m(fontSize)) sectionStyle.color = fontSize
            } else {
                sectionStyle.color = fontSize
            }

            val fontStyleProp = sectionStyle.font as d_2
            mergeStyle(fontStyleProp, additionalConfig.font as d_2)
            sectionStyle.font = fontStyleProp
            source.primary = sectionStyle
            return source
        }

        /**
         * Fills gaps in the e_2 from the CacheKeyBuilder, so here the second argument is the one
         * written. Label, description and language texts are copied only when a_2.m holds for the
         * existing text and fails for the builder's text. Each copy also sets shown to "true".
         */
        @JvmStatic
        fun applyDefaults(target: CacheKeyBuilder, source: e_2) {
            val labelStyle = source.c
            if (a_2.m(labelStyle.text as String?) && !a_2.m(target.labelText as String?)) {
                labelStyle.text = target.labelText as String?
                labelStyle.shown = true.toString()
                source.c = labelStyle
            }

            val descriptionStyle = source.e
            if (a_2.m(descriptionStyle.text as String?) && !a_2.m(target.descriptionText as String?)) {
                descriptionStyle.text = target.descriptionText as String?
                descriptionStyle.shown = true.toString()
                source.e = descriptionStyle
            }

            val languageStyle = source.g
            if (a_2.m(languageStyle.text as String?) && !a_2.m(target.languageText as String?)) {
                languageStyle.text = target.languageText as String?
                languageStyle.shown = true.toString()
                source.g = languageStyle
            }

            // For the link, b() is tested, but the builder's linkValue is written into field c.
            val iabVendorsLink = source.n
            if (a_2.m(iabVendorsLink.b()) && !a_2.m(target.linkValue as String?)) {
                iabVendorsLink.c = target.linkValue as String?
                source.n = iabVendorsLink
            }

            // The accent color overrides source.b whenever a_2.m fails for it, with no check on
            // source's current value.
            val secondaryAccentColor = target.accentColor as String?
            if (!a_2.m(secondaryAccentColor)) source.b = secondaryAccentColor
        }

        /**
         * Merges two f_2 settings objects and returns the one that was filled. With a non-null
         * source, target is used as the fallback across four strings, four text styles and three
         * sections. The config, when given, is passed to every section merge.
         */
        @JvmStatic
        fun mergeSettings(source: f_2?, target: f_2?, accessibilityLabels: ConfigSource?): f_2? {
            // With no source, target itself becomes the result. It is edited only when a config is
            // given whose text color fails a_2.m, and then target must be non-null or target!!
            // throws.
            if (source == null) {
                // The config text color is pushed into the primary text style of sections n and m.
                // Section o keeps its own style object and gets the same color.
                if (accessibilityLabels != null && !a_2.m(accessibilityLabels.textColor)) {
                    val item = accessibilityLabels.textColor
                    val overrideHeader = target!!.n
                    val overrideHeaderText = overrideHeader.primary as TextStyle
                    overrideHeaderText.color = item
                    overrideHeader.primary = overrideHeaderText
                    target.n = overrideHeader
                    val overrideBody = target.m
                    val overrideBodyText = overrideBody.primary as TextStyle
                    overrideBody.primary = overrideBodyText
                    target.m = overrideBody
                    val overrideFooter = target.o
                    overrideBodyText.color = item
                    val overrideFooterText = overrideFooter.primary as TextStyle
                    overrideFooterText.color = item
                    overrideFooter.primary = overrideFooterText
                    target.o = overrideFooter
                }
                return target
            } else {
                // Target must be non-null on this path too, or target!! throws a
                // NullPointerException.
                var title = source.a
                val titleOverride = target!!.a
                if (a_2.m(title)) title = titleOverride
                if (title != null && !a_2.m(title)) source.a = title

                var description = source.f
                val descriptionOverride = target.f
                if (a_2.m(description)) description = descriptionOverride
                if (description != null && !a_2.m(description)) source.f = description

                var background = source.c
                val backgroundOverride = target.c
                if (a_2.m(background)) background = backgroundOverride
                if (background != null && !a_2.m(background)) source.c = background

                var foreground = source.d
                val foregroundOverride = target.d
                if (a_2.m(foreground)) foreground = foregroundOverride
                if (foreground != null && !a_2.m(foreground)) source.d = foreground

                // Each style is merged in place and then assigned back to the same field.
                val titleStyle = source.g
                mergeTextStyle(titleStyle, target.g)
                source.g = titleStyle

                val descriptionStyle = source.h
                mergeTextStyle(descriptionStyle, target.h)
                source.h = descriptionStyle

                val itemStyle = source.i
                mergeTextStyle(itemStyle, target.i)
                source.i = itemStyle

                val linkStyle = source.j
                mergeTextStyle(linkStyle, target.j)
                source.j = linkStyle

                // Sections n, m and o all go through mergeSection, so for each one
                // config.textColor sits between source's color and target's color.
                source.n = mergeSection(source.n, target.n, accessibilityLabels)
                source.m = mergeSection(source.m, target.m, accessibilityLabels)
                source.o = mergeSection(source.o, target.o, accessibilityLabels)
                return source
            }
        }

        /**
         * Merges two g_2 group objects. If source is null, overrideCategory is returned, with
         * config.textColor pushed into the H section's primary color when that color fails a_2.m.
         * If overrideCategory is null, source is returned unchanged. Otherwise every listed field
         * of source is filled from overrideCategory and source is returned.
         */
        @JvmStatic
        fun mergeGroupProperties(source: g_2?, overrideCategory: g_2?, config: ConfigSource?): g_2? {
            if (source == null) {
                if (config == null || a_2.m(config.textColor)) {
                    return overrideCategory
                } else {
                    val fontStyle = config.textColor
                    // The null check comes after the config test, so a null overrideCategory
                    // returns null on either path.
                    if (overrideCategory == null) return null
                    val category = overrideCategory.H
                    val primary = category.primary as TextStyle
                    primary.color = fontStyle
                    category.primary = primary
                    overrideCategory.H = category
                    return overrideCategory
                }
            }

            // From here on both objects are non-null.
            if (overrideCategory == null) {
                return source
            }

            var title = source.a
            val titleOverride = overrideCategory.a
            if (a_2.m(title)) title = titleOverride; if (title != null && !a_2.m(title)) source.a = title

            var child = source.i
            val headerOverride = overrideCategory.i
            if (a_2.m(child)) child = headerOverride; if (child != null && !a_2.m(child)) source.i = child

            var heading = source.h
            val footerOverride = overrideCategory.h
            if (a_2.m(heading)) heading = footerOverride; if (heading != null && !a_2.m(heading)) source.h = heading

            // Fields j, k and l are copied from overrideCategory with no check, so they always end
            // up matching it.
            source.j = overrideCategory.j

            val descriptionStyle = source.o
            mergeTextStyle(descriptionStyle, overrideCategory.o)
            source.o = descriptionStyle

            val headerStyle = source.q
            mergeTextStyle(headerStyle, overrideCategory.q)
            source.q = headerStyle

            val buttonStyle = source.u
            mergeTextStyle(buttonStyle, overrideCategory.u)
            source.u = buttonStyle

            val toggleStyle = source.s
            mergeTextStyle(toggleStyle, overrideCategory.s)
            source.s = toggleStyle

            val linkStyle = source.t
            mergeTextStyle(linkStyle, overrideCategory.t)
            source.t = linkStyle

            val parentGroupLabel = source.O
            val parentGroupLabelOverride = overrideCategory.O
            // For O, M and N the override's value is used whenever a_2.m holds for source's value,
            // even if the override is null.
            source.O = if (a_2.m(parentGroupLabel)) parentGroupLabelOverride else parentGroupLabel

            val headerGroupStyle = source.p
            mergeTextStyle(headerGroupStyle, overrideCategory.p)
            source.p = headerGroupStyle

            val footerGroupStyle = source.v
            mergeTextStyle(footerGroupStyle, overrideCategory.v)
            source.v = footerGroupStyle

            val rowButtonStyle = source.w
            mergeTextStyle(rowButtonStyle, overrideCategory.w)
            source.w = rowButtonStyle

            val radioStyle = source.z
            mergeTextStyle(radioStyle, overrideCategory.z)
            source.z = radioStyle

            val rowStyle = source.r
            mergeTextStyle(rowStyle, overrideCategory.r)
            source.r = rowStyle

            val groupLabel = source.M
            val groupLabelOverride = overrideCategory.M
            source.M = if (a_2.m(groupLabel)) groupLabelOverride else groupLabel

            val listHeader = source.N
            val listHeaderOverride = overrideCategory.N
            source.N = if (a_2.m(listHeader)) listHeaderOverride else listHeader

            // H uses the config-aware mergeSection, and then its label is forced to
            // overrideCategory's H label no matter what source had.
            val groupTitleStyle = mergeSection(source.H, overrideCategory.H, config)

            groupTitleStyle.label = overrideCategory.H.label as String?

            source.H = groupTitleStyle

            val groupLinkStyle = source.I
            mergeSectionFields(groupLinkStyle, overrideCategory.I)
            source.I = groupLinkStyle

            val groupFooterStyle = source.J
            mergeSectionFields(groupFooterStyle, overrideCategory.J)

            // After the fallback merge of J, a non-null text from the override's primary style
            // replaces the merged text. The override's data is copied over unconditionally.
            val enableCategoryOrdering = overrideCategory.J.primary as TextStyle
            val groupBackgroundColorExtra = enableCategoryOrdering.text as String?
            if (groupBackgroundColorExtra != null) {
                (groupFooterStyle.primary as TextStyle).text = groupBackgroundColorExtra
            }

            (groupFooterStyle.primary as TextStyle).data = enableCategoryOrdering.data

            source.J = groupFooterStyle
            source.k = overrideCategory.k

            val confirmButtonStyle = source.A
            mergeHeaderFields(confirmButtonStyle, overrideCategory.A)
            source.A = confirmButtonStyle

            val rejectButtonStyle = source.B
            mergeHeaderFields(rejectButtonStyle, overrideCategory.B)
            source.B = rejectButtonStyle

            val saveButtonStyle = source.C
            mergeHeaderFields(saveButtonStyle, overrideCategory.C)
            source.C = saveButtonStyle

            // D is a c_2, so it goes through mergeFooter, where overrideCategory wins for several
            // fields.
            val closeButtonStyle = source.D
            mergeFooter(closeButtonStyle, overrideCategory.D)
            source.D = closeButtonStyle

            val titleStyle = source.y
            mergeTitleFields(titleStyle, overrideCategory.y)

            val titleStyleAccessibility = overrideCategory.y.text as String?
            if (!a_2.m(titleStyleAccessibility)) {
                // The override's title text replaces the merged text whenever a_2.m fails for it.
                titleStyle.text = overrideCategory.y.text as String?
            }
            source.l = overrideCategory.l

            source.y = titleStyle

            val logoStyle = source.x
            mergeTitleFields(logoStyle, overrideCategory.x)
            source.x = logoStyle

            val logo = source.E
            mergeDescriptions(logo, overrideCategory.E)
            source.E = logo

            // The last three fields use source-first fallback, as in mergeLabels.
            var iabL2Exception = source.c
            val secondaryIABL2Exception = overrideCategory.c
            if (a_2.m(iabL2Exception)) iabL2Exception = secondaryIABL2Exception; if (iabL2Exception != null && !a_2.m(iabL2Exception)) source.c = iabL2Exception

            var shouldShowVendorLegitimateInterest = source.d
            val showVendorLIBSecondary = overrideCategory.d
            if (a_2.m(shouldShowVendorLegitimateInterest)) shouldShowVendorLegitimateInterest = showVendorLIBSecondary
            if (shouldShowVendorLegitimateInterest != null && !a_2.m(shouldShowVendorLegitimateInterest)) source.d = shouldShowVendorLegitimateInterest

            var showVendorLegitimateInterestDisclaimer = source.b
            val showVendorLIBDisclaimerSecondary = overrideCategory.b
            if (a_2.m(showVendorLegitimateInterestDisclaimer)) showVendorLegitimateInterestDisclaimer = showVendorLIBDisclaimerSecondary; if (showVendorLegitimateInterestDisclaimer != null && !a_2.m(showVendorLegitimateInterestDisclaimer)) source.b = showVendorLegitimateInterestDisclaimer
            return source
        }
    }

    /**
     * Builds the open-helper implementation straight from the config's fields. The nullable casts
     * let a missing context, name or callback pass through as null.
     */
    override fun create(config: HelperConfig): ResourceHandle {
        return OpenHelperImpl(config.context as Context?, config.name as String?, config.callback as HelperCallback?, config.primaryOption, config.secondaryOption)
    }

    /**
     * Writes the message, a newline and the throwable's stack trace as one log entry under the tag
     * "EventBus". The level is mapped by toAndroidPriority, and Level.OFF writes nothing.
     */
    override fun log(level: Level, message: String?, throwable: Throwable?) {
        if (level != Level.OFF) {
            val priority = toAndroidPriority(level)
            val builder = Helpers.newBuilderOf(message, "\n").append(Log.getStackTraceString(throwable))
            Log.println(priority, "EventBus", builder.toString())
        }
    }

    /**
     * Same as the three-argument log but without a stack trace.
     */
    override fun log(level: Level, message: String?) {
        if (level != Level.OFF) {
            val priority = toAndroidPriority(level)
            Log.println(priority, "EventBus", message)
        }
    }

    /**
     * Wall-clock time in milliseconds since the epoch.
     */
    override fun getTime(): Long {
        return System.currentTimeMillis()
    }

    override fun handle(event: Event): Unit {
    }

    // Collapses repeated runs of frames; a run is copied again at most 9 times in a row
    override fun trimStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        // The history map holds, for each frame, the index where it was last seen. A later
        // sighting at index i means the frames from that index up to i - 1 may repeat starting at
        // i.
        val history = HashMap<StackTraceElement, Int>()
        val filtered = arrayOfNulls<StackTraceElement>(stackTrace.size)
        var count = 0
        var repeat = 1

        var i = 0
        var skipped: Int
        while (i < stackTrace.size) {
            val e = stackTrace[i]
            val repeatTail = history[e]
            if (repeatTail != null) {
                val repeat0 = repeatTail
                // The candidate run length is the distance back to the frame's last sighting. The
                // run is checked only if a full copy of it fits before the end of the array.
                val repeatLength = i - repeat0
                val repeatOverlap = i + repeatLength
                if (repeatOverlap <= stackTrace.size) {
                    var differ = false
                    var x = 0
                    while (x < repeatLength) {
                        val earlier = stackTrace[repeat0 + x]
                        val current = stackTrace[i + x]
                        if (earlier != current) {
                            differ = true
                            break
                        }
                        x++
                    }
                    // On a match the whole run is either copied or dropped. The history entry
                    // moves to i so the next comparison is made against this copy. For example, a
                    // pair A,B repeated 12 times copies the first pair as single frames and the
                    // next nine pairs as matched runs. The last two pairs are dropped, leaving 20
                    // of 24 frames.
                    if (!differ) {
                        val appended = i - repeat0
                        if (repeat < 10) {
                            System.arraycopy(stackTrace, i, filtered, count, appended)
                            count += appended
                            repeat++
                        }
                        skipped = appended - 1
                        history[e] = i
                        i += skipped
                        i++
                        continue
                    }
                }
            }

            // A frame that starts no matching run is always kept, and repeat resets to 1, so the
            // limit counts only back-to-back repeats.
            filtered[count] = stackTrace[i]
            count++
            repeat = 1
            skipped = i
            history[e] = i
            i = skipped + 1
        }

        val result = arrayOfNulls<StackTraceElement>(count)
        System.arraycopy(filtered, 0, result, 0, count)
        // When nothing was dropped, the input array itself is returned rather than a copy.
        return if (count < stackTrace.size) result.requireNoNulls() else stackTrace
    }

    /**
     * Returns a value picked by kind. Kinds 20 and 28 (and any unlisted kind, such as the 15 and
     * 29 from the secondary constructors) return a Boolean. Kinds 22, 23 and 24 return a Long, 25
     * returns a String?, and 21, 26 and 27 return an Int. If the stored value has another type,
     * the cast throws.
     */
    override fun produceValue(): Any? {
        when (kind) {
            20 -> {
                val property = s3_2.b.a.a as t3_2?
                val value = u3_2.b.b() as Boolean
                return value
            }

            // Branches 21 to 27 read FlagsHolder.flags and call get() on m3_2.b (W3_2.b for kind
            // 24) before reading the value. The Long is narrowed with toInt, which keeps only its
            // low 32 bits.
            21 -> {
                val flags = FlagsHolder.flags
                m3_2.b.get()
                return (o3_2.q0.b() as Long).toInt()
            }

            22 -> {
                val flags = FlagsHolder.flags
                m3_2.b.get()
                val value = o3_2.S.b() as Long
                return value
            }

            23 -> {
                val flags = FlagsHolder.flags
                m3_2.b.get()
                val value = o3_2.g0.b() as Long
                return value
            }

            24 -> {
                val flags = FlagsHolder.flags
                W3_2.b.get()
                val value = Y3.b.b() as Long
                return value
            }

            25 -> {
                val flags = FlagsHolder.flags
                m3_2.b.get()
                return o3_2.a0.b() as String?
            }

            26 -> {
                val flags = FlagsHolder.flags
                m3_2.b.get()
                return (o3_2.B.b() as Long).toInt()
            }

            27 -> {
                val flags = FlagsHolder.flags
                m3_2.b.get()
                return (o3_2.m0.b() as Long).toInt()
            }

            else -> {
                // This branch serves every kind not matched above.
                val property = Q3_2.b.a.a as R3_2?
                val value = S3_2.a.b() as Boolean
                return value
            }
        }
    }

    /**
     * Fixes kind at 15, which produceValue handles in its else branch.
     */
    constructor(context: Context, unused: com.google.gson.internal.d_2) : this(15) {
        ViewConfiguration.get(context).getScaledTouchSlop()
        GestureDetector(context, GestureListener(2, this))
    }

    /**
     * Fixes kind at 29, which also falls to the else branch of produceValue.
     */
    constructor(context: Context) : this(29)
}
