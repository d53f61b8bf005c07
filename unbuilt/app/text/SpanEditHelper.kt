/*
 * Creates records, maps text-recognition results, reads measurement flags, resolves
 * weight-suffixed fonts, builds pipelines and deletes text around the cursor while respecting
 * spans. The integer kind picks appear or disappear names (14 versus the rest), whether map builds
 * a TextElement (8) or converts a TextBlock, and which flag get reads (21 to 28). createNamed
 * first tries a font name with a weight suffix and falls back to the plain family through
 * createTypeface. deleteSurroundingText measures a range in chars or code points, then widens it
 * to whole StandaloneInitContinuation spans before deleting inside a batch edit.
 */
package app.text

import android.graphics.Typeface
import android.text.Editable
import android.text.Selection

import backoff.BackoffPolicy

import base.BaseRecord

import cache.CacheKeyUpdater

import com.google.android.gms.internal.measurement.T3_2
import com.google.android.gms.internal.measurement.U3_2
import com.google.android.gms.internal.measurement.V3_2
import com.google.android.gms.internal.measurement.Z3_2
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.o3_2

import common.RawTextElement
import common.ResultMapper

import contracts.SharedContract

import flags.ExperimentFlag
import app.core.FlagsHolder

import fonts.FontFamilyResolver
import fonts.FontInfo
import fonts.FontStyle

import graph.NeighborProvider

import input.EditBatcher

import java.security.MessageDigest
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import menu.MenuBuilder
import menu.SubMenuHelper

import observers.FxObserver

import org.json.JSONObject

import pipeline.Pipeline
import pipeline.PipelineConfig
import pipeline.PipelineSource

import policy.RetryPolicy

import properties.Property

import records.Record
import records.RecordData
import records.RecordFactory
import records.RecordType

import retry.RetryConfig
import retry.RetryConfigParser

import screenevents.ScreenEvent

import spans.StandaloneInitContinuation

import stages.StageSettings

import textrecognition.TextBlock
import textrecognition.TextElement

import typefacestyle.TypefaceStyles

class SpanEditHelper(@JvmField val kind: Int) :
 RecordFactory,
 ScreenEvent,
 RetryConfigParser,
 ResultMapper<Any, Any>,
 FontFamilyResolver,
 SubMenuHelper,
 SharedContract,
 CacheKeyUpdater<Any?>,
 NeighborProvider<FxObserver>,
 ExperimentFlag<Any?>
{

 override fun createDefaultRecord(): BaseRecord {
  // The default record has type DEFAULT and no data; createRecord below builds the same Record
  // from values the caller picks.
  return Record(RecordType.DEFAULT, null)
 }

 override fun parse(timeProvider: SpanEditHelper, json: JSONObject): RetryConfig {
  // The JSON is ignored, so every parse returns a new default config whose expiry is based on the
  // current time.
  return defaultRetryConfig(timeProvider)
 }

 override fun getHandlerName(): String {
  when (kind) {
   // Only kind 14 reports appear, and every other kind, including the flag instances, reports
   // disappear. getEventName uses the same split, so handler and event always match.
   14 -> return "onDidAppear"
   else -> return "onDidDisappear"
  }
 }

 override fun getNeighbors(node: FxObserver): Iterable<FxObserver>? {
  return Property.registry.get(node) as Iterable<FxObserver>?
 }

 override fun map(input: Any): Any {
  when (kind) {
   // Kind 8 copies text, box and corner points and passes an empty fourth argument. Other kinds
   // expect a TextBlock, and any other input throws ClassCastException.
   8 -> {
    val element = input as RawTextElement
    return TextElement(element.text, element.boundingBox, element.cornerPoints, "")
   }
   else -> return (input as TextBlock).toResult()
  }
 }

 override fun getEventName(): String {
  when (kind) {
   14 -> return "topDidAppear"
   else -> return "topDidDisappear"
  }
 }

 // Reads the measurement flag that belongs to this instance's kind.
 override fun get(): Any? {
  // The layout matches the media helper's flags, but the values differ. Kind 21 here returns a
  // Boolean, while kind 21 there returns a Long, so callers must use the companion field of the
  // class they mean.
  when (kind) {
   21 -> {
    val flags = FlagsHolder.registered
    Z3_2.b.get()
    return b4_2.c.b() as Boolean
   }
   22 -> {
    val flags = FlagsHolder.registered
    m3_2.b.get()
    return o3_2.N.b() as String?
   }
   23 -> {
    val flags = FlagsHolder.registered
    m3_2.b.get()
    return o3_2.f0.b() as Long
   }
   24 -> {
    val flags = FlagsHolder.registered
    m3_2.b.get()
    return o3_2.m.b() as Long
   }
   25 -> {
    val flags = FlagsHolder.registered
    m3_2.b.get()
    // The Long is narrowed to Int and only its low 32 bits survive.
    return (o3_2.q.b() as Long).toInt()
   }
   26 -> {
    val flags = FlagsHolder.registered
    m3_2.b.get()
    return o3_2.b0.b() as String?
   }
   27 -> {
    val flags = FlagsHolder.registered
    T3_2.b.a.a as U3_2
    return V3_2.a.b() as Boolean
   }
   else -> {
    val flags = FlagsHolder.registered
    Z3_2.b.get()
    return b4_2.e.b() as Boolean
   }
  }
 }

 override fun createRecord(type: RecordType, data: RecordData?): BaseRecord {
  return Record(type, data)
 }

 /**
  * Each call starts a new single-thread executor and hands it to the returned Pipeline; this
  * method never shuts it down.
  */
 fun buildPipeline(config: PipelineConfig): Pipeline {
  val operation = config.operation
  val source = PipelineSource(config.primary, config.options, config.secondary, operation)
  val service: ExecutorService = Executors.newSingleThreadExecutor()
  val settings = StageSettings(config.step, config.upper, config.lower)
  return Pipeline(source, config.target, settings, config.listener, operation, service)
 }

 override fun createNamed(
  fontInfo: FontInfo,
  style: FontStyle,
  weight: Int
 ): Typeface? {
  // Picks the font file suffix that matches the weight group.
  var fontNameWithStyle: String = fontInfo.name
  // Weight is grouped by hundreds: 100 gives "-thin", 300 "-light", 500 "-medium" and 900
  // "-black". Groups 4, 6 and 7 (for example 400 or 700) add no suffix, so the plain name is tried
  // as the styled one.
  val typefaceStyleType = weight / 100
  when (typefaceStyleType) {
   in 0..1  -> fontNameWithStyle += "-thin"
   in 2..3  -> fontNameWithStyle += "-light"
   5            -> fontNameWithStyle += "-medium"
   in 8..10 -> fontNameWithStyle += "-black"
  }
  var typefaceTargetStyled: Typeface? = null

  // An empty family name at a weight with no suffix skips straight to the fallback, which then
  // returns a default-family typeface.
  if (fontNameWithStyle.isNotEmpty()) {
   typefaceTargetStyled = createTypeface(
    fontNameWithStyle,
    style,
    weight
   )
   /* a styled typeface equal to the default or unnamed one means
  the styled font file is missing, so the plain family is used instead */
   typefaceTargetStyled?.let {
    val typefaceDefaultStyled =
        Typeface.create(
     Typeface.DEFAULT,
     TypefaceStyles.toStyle(style, weight)
    )
    typefaceTargetStyled = if (typefaceTargetStyled == typefaceDefaultStyled || typefaceTargetStyled == createTypeface(
      null,
      style,
      weight
     )
    ) null else typefaceTargetStyled
   }
  }
  // For "Roboto" at weight 700 no suffix is added, so the styled attempt uses "Roboto" itself. If
  // that equals the default bold typeface, it is discarded and createTypeface("Roboto") runs
  // again.
  return typefaceTargetStyled
   ?: createTypeface(fontInfo.name, style, weight)
 }

 override fun createDefault(style: FontStyle, weight: Int): Typeface? {
  return createTypeface(null, style, weight)
 }

 override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
 }

 override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
  return false
 }

 /**
  * The value adds no bytes to the digest, so the cache key depends only on what other updaters
  * feed it.
  */
 override fun update(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest) {
 }

 companion object {
  /**
   * These are the flag instances for kinds 21 to 28; each field name gives the type that get
   * returns.
   */
  @JvmField
  val firstBooleanFlag = SpanEditHelper(21)

  @JvmField
  val firstStringFlag = SpanEditHelper(22)

  @JvmField
  val firstLongFlag = SpanEditHelper(23)

  @JvmField
  val secondLongFlag = SpanEditHelper(24)

  @JvmField
  val intFlag = SpanEditHelper(25)

  @JvmField
  val secondStringFlag = SpanEditHelper(26)

  @JvmField
  val secondBooleanFlag = SpanEditHelper(27)

  @JvmField
  val thirdBooleanFlag = SpanEditHelper(28)

  @JvmStatic
  fun deleteSurroundingText(
   batcher: EditBatcher?,
   editable: Editable?,
   left: Int,
   right: Int,
   keywordMatchRequired: Boolean
  ): Boolean {
   // A null editable or a negative count rejects the call. After that, only a collapsed cursor
   // (start equals end, both set) is accepted.
   if (!(editable != null && left >= 0 && right >= 0)) return false

   var selectionStart = Selection.getSelectionStart(editable)
   var selectionEnd = Selection.getSelectionEnd(editable)

   if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) return false

   var start: Int
   var end: Int

   if (keywordMatchRequired) {
    // counts code points, keeping surrogate pairs whole; a broken pair gives -1
    start = selectionStart
    var remainingBefore = maxOf(left, 0)
    val lengthBefore = editable.length
    // Walking back from the cursor, a low surrogate must be preceded by a high one, and a lone
    // high surrogate fails. Hitting index 0 with count left only clamps start to 0. For "ab😀" with
    // the cursor at 4 and left 1, both halves of the emoji are stepped over and start becomes 2.
    run backward@{
     if (start >= 0 && lengthBefore >= start && remainingBefore >= 0) {
      scan@ while (true) {
       var expectHighSurrogate = false
       while (true) {
        if (remainingBefore == 0) return@backward
        start--
        if (start < 0) {
         if (expectHighSurrogate) break@scan
         start = 0
         return@backward
        }
        val ch = editable[start]
        if (expectHighSurrogate) {
         if (!Character.isHighSurrogate(ch)) break@scan
         remainingBefore--
         continue@scan
        }
        if (!Character.isSurrogate(ch)) {
         remainingBefore--
         continue
        }
        if (Character.isHighSurrogate(ch)) break@scan
        expectHighSurrogate = true
       }
      }
     }
     // An invalid starting position or a broken pair falls through to here and marks failure.
     start = -1
    }

    var remainingAfter = maxOf(right, 0)
    end = editable.length
    // This mirrors the backward scan: a high surrogate must be followed by a low one. selectionEnd
    // moves as the scan cursor, and end takes its value only when the count reaches zero. Hitting
    // the end of the text leaves end at the text length, unless the scan stops inside a pair.
    run forward@{
     if (selectionEnd >= 0 && end >= selectionEnd && remainingAfter >= 0) {
      scan@ while (true) {
       var expectLowSurrogate = false
       while (true) {
        if (remainingAfter == 0) {
         end = selectionEnd
         return@forward
        }
        if (selectionEnd >= end) {
         if (expectLowSurrogate) break@scan
         return@forward
        }
        val ch = editable[selectionEnd]
        if (expectLowSurrogate) {
         if (!Character.isLowSurrogate(ch)) break@scan
         remainingAfter--
         selectionEnd++
         continue@scan
        }
        if (!Character.isSurrogate(ch)) {
         remainingAfter--
         selectionEnd++
         continue
        }
        if (Character.isLowSurrogate(ch)) break@scan
        selectionEnd++
        expectLowSurrogate = true
       }
      }
     }
     end = -1
    }
    if (start == -1 || end == -1) return false
   } else {
    // counts chars
    start = maxOf(selectionStart - left, 0)
    // Both bounds are clamped to the text: a cursor at 3 with left 5 and right 2 in a 4-char text
    // gives the range 0..4.
    end = minOf(selectionEnd + right, editable.length)
   }

   val spans = editable.getSpans(
    start,
    end,
    StandaloneInitContinuation::class.java
   )

   // Nothing is deleted unless at least one StandaloneInitContinuation span intersects the range;
   // plain text around the cursor is left alone.
   if (spans == null || spans.isEmpty()) return false

   // The range grows to cover each span found, so spans are removed whole and never cut: a range
   // of 2..4 with a span at 1..6 deletes 1..6.
   for (span in spans) {
    val spanStart = editable.getSpanStart(span)
    val spanEnd = editable.getSpanEnd(span)
    start = minOf(spanStart, start)
    end = maxOf(spanEnd, end)
   }

   // Clamping to the text keeps the indices passed to delete inside the editable.
   val deleteStart = maxOf(start, 0)
   val deleteEnd = minOf(end, editable.length)
   // Callers must pass a non-null batcher whenever a deletion can happen, because the !! throws
   // once a span has been found.
   batcher!!.beginBatchEdit()
   editable.delete(
    deleteStart,
    deleteEnd
   )
   batcher.endBatchEdit()

   return true
  }

  @JvmStatic
  fun createTypeface(
   uri: String?,
   style: FontStyle,
   weight: Int
  ): Typeface? {
   if (weight == 0 && style == FontStyle.NORMAL && uri.isNullOrEmpty()) {
    return Typeface.DEFAULT
   }

   val typefaceStyle = run {
    when {
     else -> TypefaceStyles.toStyle(style, weight)
    }
   }

   // With no name the style applies to the platform default family; otherwise the named family is
   // created with the style from TypefaceStyles.toStyle.
   return if (uri.isNullOrEmpty()) Typeface.defaultFromStyle(typefaceStyle) else Typeface.create(
    uri,
    typefaceStyle
   )
  }

  @JvmStatic
  fun defaultRetryConfig(timeProvider: SpanEditHelper): RetryConfig {
   val backoffPolicy = BackoffPolicy(8, 5)
   val retryPolicy = RetryPolicy(true, false, false)
   // timeProvider is not consulted; the expiry is 3,600,000 ms, one hour, after the current system
   // time.
   val expiresAt = System.currentTimeMillis() + 3600000
   return RetryConfig(expiresAt, backoffPolicy, retryPolicy, 10.0, 1.2, 60)
  }
 }
}
