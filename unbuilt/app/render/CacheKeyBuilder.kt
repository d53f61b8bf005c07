/*
 * Keeps five untyped slots whose meaning is set by the constructor used, and each method casts the
 * slots it reads to the types it expects. The five-map constructor stores serializer lookup
 * tables. The no-argument one stores a lock, a main-thread handler, a message callback and two
 * lists. The producer constructor backs Lazy.value. The timed-node one precomputes sorted event
 * times for the subtitle methods. The styled-text one splits text into paragraphs and measures
 * each one for hasStaleFonts and the width methods. A slot holding another type makes its cast
 * throw, and the Int constructor leaves all five slots null.
 */
package app.render

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.util.Base64
import android.util.Pair
import android.util.Range
import android.util.Size
import androidx.camera.core.impl.Y_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import binary.ArgumentVisitor
import binary.ArrayArgumentVisitor
import callback.MessageCallback
import camera.DynamicRangeInfo
import com.google.android.material.timepicker.m_2
import com.google.firebase.messaging.s_2
import constant.ClassLiteral
import constant.NestedAnnotationValue
import cue.SubtitleCue
import cue.SubtitleCueBuilder
import decode.FrameDecoder
import descriptor.AnnotationEntry
import detect.FormatProbe
import failure.Failures
import fallback.DelegateDecoder
import font.FontResolver
import format.FormatDetector
import format.FormatType
import image.DecodedImage
import image.EncodedData
import image.ExtraKeys
import image.FixedQuality
import image.QualityLevel
import image.StaticBitmapImage
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.TreeMap
import java.util.TreeSet
import kotlin.reflect.KClass
import loader.ArgumentCollector
import mapping.MappingEntry
import module.ContextualEntry
import naming.ClassIdentifier
import naming.Identifier
import options.DecodeOptions
import paragraph.ParagraphMeasurer
import platform.BitmapDecoder
import reference.BitmapReference
import registry.RegistryEntry
import serial.ValueSerializer
import style.Indent
import style.LineHeightRule
import style.MotionRule
import subtitle.TimedSubtitle
import text.IntrinsicWidth
import text.ParagraphFormat
import text.ParagraphInfo
import text.PlatformFormat
import text.Segment
import text.SegmentComparator
import text.StyledText
import text.TextAnnotations
import text.TextAppearance
import text.TextIntrinsics
import ttml.RegionLayout
import ttml.RemovableSpan
import ttml.TimedNode
import ui.SpanFilter
import unit.ScreenDensity
import util.SortedArrays
import validation.Requirements

/** 多种用途共用同一组字段的实现类，各构造方法决定字段的含义 */
@Suppress("UNCHECKED_CAST")
class CacheKeyBuilder : ArgumentVisitor, FrameDecoder, TextIntrinsics, Lazy<Any?>, TimedSubtitle {

    /**
     * Holds the contextual factory map, the lock object, the ViewModel class, the timed root node
     * or the lazy minimum width, depending on the constructor.
     */
    @JvmField
    var first: Any? = null

    /**
     * Holds the default deserializer provider map, the MessageCallback, the cached ViewModel (null
     * until value is first read), the image data map or the lazy maximum width.
     */
    @JvmField
    var fifth: Any? = null

    /**
     * Holds the default serializer provider map, the callback list, the factory producer, the
     * read-only styles map or the list of measured paragraphs.
     */
    @JvmField
    var third: Any? = null

    /**
     * Holds the named serializer map, a second list, the extras producer, the regions map or the
     * placeholder list.
     */
    @JvmField
    var fourth: Any? = null

    /**
     * Holds the serializer map, the main-looper Handler, the store producer, the sorted event
     * times or the source text.
     */
    @JvmField
    var second: Any? = null

    constructor(
        class2ContextualFactory: Map<*, *>,
        polyBase2Serializers: Map<*, *>,
        polyBase2DefaultSerializerProvider: Map<*, *>,
        polyBase2NamedSerializers: Map<*, *>,
        polyBase2DefaultDeserializerProvider: Map<*, *>
    ) {
        // Each map goes into the slot that matches its parameter position; contextualSerializer
        // reads only first.
        first = class2ContextualFactory
        second = polyBase2Serializers
        third = polyBase2DefaultSerializerProvider
        fourth = polyBase2NamedSerializers
        fifth = polyBase2DefaultDeserializerProvider
    }

    override fun visitArray(name: Identifier?): ArrayArgumentVisitor? {
        // Forwards to the collector in first, as visitClassLiteral, visitEnum, visitAnnotation and
        // visit also do, so first must hold an ArgumentCollector before any visit call.
        return (first as ArgumentCollector).visitArray(name)
    }

    override fun visitClassLiteral(name: Identifier?, value: ClassLiteral?) {
        (first as ArgumentCollector).visitClassLiteral(name, value)
    }

    override fun isInitialized(): Boolean {
        // True once value has stored a ViewModel in fifth; the producer constructor leaves it
        // false until then.
        return (fifth as ViewModel?) != null
    }

    override fun hasStaleFonts(): Boolean {
        // Scans the paragraphs built by the styled-text constructor in order and stops at the
        // first one with stale fonts; that constructor always adds at least one paragraph.
        val infos = third as ArrayList<*>
        val size = infos.size
        for (index in 0 until size) {
            if ((infos[index] as ParagraphInfo).intrinsics.hasStaleFonts()) {
                return true
            }
        }
        return false
    }

    override fun nextEventIndex(timeUs: Long): Int {
        val times = second as LongArray
        // Any index that SortedArrays.ceilIndex returns past the end maps to -1, so with three
        // event times an index of 3 means no later event.
        val index = SortedArrays.ceilIndex(times, timeUs, false)
        if (index < times.size) {
            return index
        }
        return -1
    }

    override fun cuesAt(timeUs: Long): List<*> {
        // Builds the cues for timeUs in two passes: image entries become bitmap cues, then the
        // per-region text is cleaned of stray whitespace and laid out by its region. A region key
        // missing from regions makes the RegionLayout cast throw.
        val root = first as TimedNode
        val styles = third as Map<Any?, Any?>
        val regions = fourth as HashMap<Any?, Any?>
        val images = fifth as HashMap<Any?, Any?>
        val imageEntries = ArrayList<Pair<*, *>>()
        // collectImages adds (region key, image key) pairs; applyStyles runs after collectText
        // because it works on the entries collectText put into the TreeMap, so text cues come out
        // in key order.
        root.collectImages(timeUs, root.regionId, imageEntries)
        val texts = TreeMap<Any?, Any?>()
        root.collectText(timeUs, false, root.regionId, texts)
        root.applyStyles(timeUs, styles, regions, root.regionId, texts)
        val cues = ArrayList<Any?>()
        for (pair in imageEntries) {
            // Image keys with no entry in images are skipped rather than failing.
            val encoded = images[pair.second] as String? ?: continue
            // Flag 0 is Base64.DEFAULT; bytes that BitmapFactory cannot decode give a null bitmap,
            // which is passed on unchanged.
            val bytes = Base64.decode(encoded, 0)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            val region = regions[pair.first] as RegionLayout
            val position = region.position
            val line = region.line
            val lineAnchor = region.lineAnchor
            val width = region.width
            val height = region.height
            val verticalType = region.verticalType
            // Line, anchor, position, width, height and vertical type come from the region; the
            // other arguments are fixed.
            cues.add(
                SubtitleCue(
                    null, null, null, bitmap, line, 0, lineAnchor, position, 0, Int.MIN_VALUE, -3.4028235E38f, width,
                    height, false, -16777216, verticalType, 0.0f, 0
                )
            )
        }
        for (entry in texts.entries) {
            val region = regions[entry.key] as RegionLayout
            val value = entry.value as SubtitleCueBuilder
            val text = value.text
            val builder = text as SpannableStringBuilder
            // The text under each RemovableSpan is cut out, and span positions are read afresh for
            // each span so earlier deletions are accounted for.
            for (span in builder.getSpans(0, builder.length, RemovableSpan::class.java)) {
                builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "")
            }
            // 连续空格只保留一个
            var index = 0
            // Collapses each run of spaces to one: for "a", three spaces, "b", at index 1 next
            // stops at 4, extra is 2, and delete(1, 3) leaves "a b".
            while (index < builder.length) {
                if (builder[index] == ' ') {
                    var next = index + 1
                    val from = next
                    while (next < builder.length && builder[next] == ' ') {
                        next++
                    }
                    val extra = next - from
                    if (extra > 0) {
                        builder.delete(index, extra + index)
                    }
                }
                index++
            }
            // After the collapse there is at most one leading space.
            if (builder.length > 0 && builder[0] == ' ') {
                builder.delete(0, 1)
            }
            index = 0
            // Drops the space that follows each newline; delete(next, index + 2) removes only the
            // character at next.
            while (index < builder.length - 1) {
                if (builder[index] == '\n') {
                    val next = index + 1
                    if (builder[next] == ' ') {
                        builder.delete(next, index + 2)
                    }
                }
                index++
            }
            if (builder.length > 0 && builder[builder.length - 1] == ' ') {
                builder.delete(builder.length - 1, builder.length)
            }
            index = 0
            // Drops a space that sits right before a newline; delete(index, next) removes only
            // that space.
            while (index < builder.length - 1) {
                if (builder[index] == ' ') {
                    val next = index + 1
                    if (builder[next] == '\n') {
                        builder.delete(index, next)
                    }
                }
                index++
            }
            // Runs after all space cleanup, so text ending in a space and a newline ends with
            // neither.
            if (builder.length > 0 && builder[builder.length - 1] == '\n') {
                builder.delete(builder.length - 1, builder.length)
            }
            // The text cue takes line, line type, anchor, position, width as size, text size and
            // vertical type from its region before build().
            val line = region.line
            val lineType = region.lineType
            value.line = line
            value.lineType = lineType
            value.lineAnchor = region.lineAnchor
            value.position = region.position
            value.size = region.width
            val textSize = region.textSize
            val textSizeType = region.textSizeType
            value.textSize = textSize
            value.textSizeType = textSizeType
            value.verticalType = region.verticalType
            cues.add(value.build())
        }
        return cues
    }

    override fun decode(
        encodedData: EncodedData,
        length: Int,
        quality: QualityLevel?,
        options: DecodeOptions
    ): DecodedImage? {
        // The format is probed from the stream only when parsing left it null or UNKNOWN and a
        // stream exists. An IOException goes to Failures.propagate, and the throw after it runs
        // only if that call returns. Decoding always goes to the DelegateDecoder in fifth.
        encodedData.parseMetadata()
        val currentFormat = encodedData.format
        if (currentFormat == null || currentFormat === FormatType.UNKNOWN) {
            val stream: InputStream? = encodedData.inputStream()
            if (stream != null) {
                val detectorLock = FormatDetector.lock
                val detected: FormatType
                try {
                    detected = FormatProbe.detect(stream)
                } catch (e: IOException) {
                    Failures.propagate(e)
                    throw NullPointerException()
                }
                encodedData.format = detected
            }
        }
        return (fifth as DelegateDecoder).decode(encodedData, length, quality, options)
    }

    override fun maxWidth(): Float {
        // The first read runs IntrinsicWidth(this, 1) once. The lazy uses mode NONE, so concurrent
        // first reads are not synchronized.
        return ((fifth as Lazy<*>).value as Number).toFloat()
    }

    override fun visitEnd() {
        (second as ArgumentCollector).visitEnd()
        // Ends the nested collector in second, then puts the one annotation gathered in third into
        // fourth's argument map under the name in fifth; single() throws unless third holds
        // exactly one entry.
        val collector = fourth as ArgumentCollector
        val name = fifth as Identifier
        val value = NestedAnnotationValue((third as ArrayList<*>).single() as AnnotationEntry)
        (collector.arguments as HashMap<Any?, Any?>).put(name, value)
    }

    override val value: Any?
        get() {
            // Returns the ViewModel cached in fifth. Otherwise it calls the store, factory and
            // extras producers in that order, builds s_2 from them and stores in fifth what
            // provider.P returns for the key prefix plus the class's qualified name.
            val cached = fifth as ViewModel?
            if (cached == null) {
                val store = (second as () -> Any?).invoke() as ViewModelStore
                val factory = (third as () -> Any?).invoke() as ViewModelProvider.Factory
                val extras = (fourth as () -> Any?).invoke() as CreationExtras
                val provider = s_2(store, factory, extras)
                val modelClass = first as KClass<*>
                // Local and anonymous classes have no qualified name, so they are rejected before
                // anything is cached.
                val name = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                fifth = provider.P("androidx.lifecycle.ViewModelProvider.DefaultKey:" + name, modelClass)
                return fifth
            }
            return cached
        }

    override fun eventTime(index: Int): Long {
        // index must be in 0 until eventTimeCount(); otherwise the array access throws.
        return (second as LongArray)[index]
    }

    override fun minWidth(): Float {
        // The first read runs IntrinsicWidth(this, 0); the lazy uses mode NONE like maxWidth.
        return ((first as Lazy<*>).value as Number).toFloat()
    }

    override fun eventTimeCount(): Int {
        // Counts distinct event times, since the timed-node constructor removes duplicates.
        return (second as LongArray).size
    }

    override fun visitEnum(name: Identifier?, enumClass: ClassIdentifier?, entryName: Identifier?) {
        (first as ArgumentCollector).visitEnum(name, enumClass, entryName)
    }

    fun addRegistryEntry(entry: RegistryEntry?, type: Class<*>?) {
        (second as ArrayList<Any?>).add(kotlin.Pair(entry, type))
    }

    fun addMappingEntry(entry: MappingEntry?, type: Class<*>?) {
        (fourth as ArrayList<Any?>).add(kotlin.Pair(entry, type))
    }

    override fun visitAnnotation(classId: ClassIdentifier?, name: Identifier?): ArgumentVisitor? {
        return (first as ArgumentCollector).visitAnnotation(classId, name)
    }

    fun buildConfig(): androidx.camera.core.impl.l_2 {
        // Collects every missing required slot so one exception names them all; with first and
        // fifth null the message is "Missing required properties: resolution zslDisabled". fourth
        // may stay null.
        var str = ""
        if ((first as Size?) == null) str += " resolution"
        if ((second as DynamicRangeInfo?) == null) str += " dynamicRange"
        if ((third as Range<*>?) == null) str += " expectedFrameRateRange"
        if ((fifth as Boolean?) == null) str += " zslDisabled"
        if (str.isNotEmpty()) throw IllegalStateException("Missing required properties:$str")
        return androidx.camera.core.impl.l_2(
            first as Size?,
            second as DynamicRangeInfo?, third as Range<*>?, fourth as Y_2?, fifth as Boolean?
        )
    }

    fun removeCallback(callback: Callback) {
        // Removal holds the monitor of the lock object in first, which the no-argument constructor
        // creates; first!! throws if that slot is null.
        synchronized(first!!) {
            (third as ArrayList<Any?>).remove(callback)
        }
    }

    override fun visit(name: Identifier?, value: Any?) {
        (first as ArgumentCollector).visit(name, value)
    }

    fun decodeStaticImage(encodedData: EncodedData, options: DecodeOptions): StaticBitmapImage {
        // Decodes with the BitmapDecoder in fourth, then wraps the reference with default quality
        // and the rotation and orientation from metadata. If building the image throws, the
        // reference is closed and the error rethrown; on success reference.close() still runs once
        // the image exists.
        val reference = (fourth as BitmapDecoder).decodeStatic(encodedData, options.bitmapConfig)
        val image: StaticBitmapImage
        try {
            val quality = FixedQuality.DEFAULT
            encodedData.parseMetadata()
            val rotation = encodedData.rotation
            encodedData.parseMetadata()
            val orientation = encodedData.orientation
            val counter = StaticBitmapImage.counter
            image = StaticBitmapImage(reference, quality, rotation, orientation)
            val rounded = false
            // The rounded flag is set only when ExtraKeys.supported lists that key.
            if (ExtraKeys.supported.contains("is_rounded")) {
                image.extras.put("is_rounded", rounded)
            }
        } catch (e: Throwable) {
            BitmapReference.closeSafely(reference)
            throw e
        }
        reference.close()
        return image
    }

    fun contextualSerializer(kClass: KClass<*>?, typeArgumentsSerializers: List<*>): ValueSerializer? {
        val entry = (first as Map<Any?, Any?>)[kClass] as ContextualEntry?
        return null
    }

    fun changeFormat(format: Int) {
        // Replaces first with a new m_2 built from format and copies the old d and e values into
        // it; g becomes 1 when d is 12 or more, so 15 gives 1 and 9 gives 0.
        val current = first as m_2
        val hour = current.d
        val minute = current.e
        val model = m_2(format)
        first = model
        model.d(minute)
        val updated = first as m_2
        updated.g = if (hour >= 12) 1 else 0
        updated.d = hour
    }

    constructor() {
        // removeCallback locks on this object and edits the list in third; fifth gets a
        // MessageCallback built with 24 and this.
        first = Any()
        fifth = MessageCallback(24, this)
        third = ArrayList<Any?>()
        fourth = ArrayList<Any?>()
        second = Handler(Looper.getMainLooper())
    }

    constructor(
        viewModelClass: KClass<*>,
        storeProducer: () -> Any?,
        factoryProducer: () -> Any?,
        extrasProducer: () -> Any?
    ) {
        // Only records the class and the three producers; none of them is invoked until value is
        // read.
        first = viewModelClass
        second = storeProducer
        third = factoryProducer
        fourth = extrasProducer
    }

    constructor(root: TimedNode, globalStyles: HashMap<*, *>, regions: HashMap<*, *>, images: HashMap<*, *>) {
        first = root
        fourth = regions
        fifth = images
        // Styles are wrapped as a read-only view, and every event time under root goes into a
        // TreeSet that sorts and removes duplicates before being copied; 900, 0, 500, 500 give [0,
        // 500, 900].
        third = Collections.unmodifiableMap(globalStyles)
        val times = TreeSet<Long>()
        var index = 0
        root.collectEventTimes(times, false)
        val values = LongArray(times.size)
        val iterator = times.iterator()
        while (iterator.hasNext()) {
            values[index] = iterator.next()
            index++
        }
        second = values
    }

    /** 将相互重叠的段落样式拆分为首尾相接的段落 */
    constructor(
        source: StyledText,
        style: TextAppearance,
        placeholders: List<*>,
        density: ScreenDensity,
        fontResolver: FontResolver
    ) {
        // The placeholders in fourth are read back for every paragraph below, and each width lazy
        // runs only on its first read.
        second = source
        fourth = placeholders
        val mode = LazyThreadSafetyMode.NONE
        first = lazy(mode, IntrinsicWidth(this, 0))
        fifth = lazy(mode, IntrinsicWidth(this, 1))
        val defaultParagraph = style.paragraphPart
        val emptyText = TextAnnotations.EMPTY
        val ranges = source.paragraphRanges
        val content = source.content
        val none = emptyList<Any?>()
        val sorted: List<*>
        // Ranges are sorted with SegmentComparator(1). A null range list counts as no ranges, so
        // the whole text becomes one default paragraph.
        if (ranges != null) {
            sorted = ranges.sortedWith(SegmentComparator(1))
        } else {
            sorted = none
        }
        val flattened = ArrayList<Segment>()
        val stack = ArrayDeque<Segment>()
        val count = sorted.size
        var position = 0
        for (index in 0 until count) {
            val range = sorted[index] as Segment
            // Each range's format is merged with the default paragraph format before use.
            val merged = Segment.copyWith(range, defaultParagraph.merge(range.item as ParagraphFormat), 0, 14)
            val item = merged.item
            val end = merged.end
            val start = merged.start
            // Fills the gap before start from the stack. An innermost range that goes past start
            // is emitted only up to start. Otherwise it is emitted to its end, and every range
            // ending there is popped.
            while (position < start && !stack.isEmpty()) {
                val top = stack.last()
                val topEnd = top.end
                val topItem = top.item
                if (start < topEnd) {
                    flattened.add(Segment(topItem, position, start))
                    position = start
                    continue
                }
                flattened.add(Segment(topItem, position, topEnd))
                position = top.end
                while (!stack.isEmpty() && position == stack.last().end) {
                    stack.removeLast()
                }
            }
            // Text not covered by any open range gets the default format; ranges [5,10) and
            // [20,30) give a default [10,20) between them.
            if (position < start) {
                flattened.add(Segment(defaultParagraph, position, start))
                position = start
            }
            // An identical span merges into the open one, and an empty open range is emitted and
            // replaced. Otherwise the new range must nest inside the open one, and one that ends
            // later throws IllegalArgumentException.
            val open = stack.lastOrNull()
            if (open != null) {
                val openEnd = open.end
                val openItem = open.item
                val openStart = open.start
                if (openStart == start && openEnd == end) {
                    stack.removeLast()
                    val combined = (openItem as ParagraphFormat).merge(item as ParagraphFormat)
                    stack.addLast(Segment(combined, start, end))
                } else if (openStart == openEnd) {
                    flattened.add(Segment(openItem, openStart, openEnd))
                    stack.removeLast()
                    stack.addLast(Segment(item, start, end))
                } else {
                    if (openEnd < end) {
                        throw IllegalArgumentException()
                    }
                    val combined = (openItem as ParagraphFormat).merge(item as ParagraphFormat)
                    stack.addLast(Segment(combined, start, end))
                }
            } else {
                stack.addLast(Segment(item, start, end))
            }
        }
        var end: Int
        // Closes the ranges still open, innermost first. For A on [0,10) with B on [2,5), the
        // output is [0,2) A, [2,5) A merged with B, then [5,10) A.
        while (position <= content.length && !stack.isEmpty()) {
            val top = stack.last()
            val topItem = top.item
            end = top.end
            flattened.add(Segment(topItem, position, end))
            while (!stack.isEmpty() && end == stack.last().end) {
                stack.removeLast()
            }
            position = end
        }
        // Text after the last range gets the default format. When nothing was emitted at all, one
        // empty default paragraph is added so at least one paragraph always exists.
        if (position < content.length) {
            val length = content.length
            flattened.add(Segment(defaultParagraph, position, length))
        }
        if (flattened.isEmpty()) {
            flattened.add(Segment(defaultParagraph, 0, 0))
        }
        val infoCount = flattened.size
        val infos = ArrayList<ParagraphInfo>(infoCount)
        val total = flattened.size
        for (index in 0 until total) {
            val range = flattened[index]
            val start = range.start
            val rangeEnd = range.end
            val paragraphText: String
            if (start != rangeEnd) {
                paragraphText = content.substring(start, rangeEnd)
            } else {
                paragraphText = ""
            }
            // Takes the source's spans local to this paragraph, filtered by SpanFilter(21); null
            // becomes the empty list.
            var spans: List<*>? = TextAnnotations.localSpans(source, start, rangeEnd, SpanFilter(21))
            if (spans == null) {
                spans = none
            }
            val paragraph = StyledText(paragraphText, spans)
            var paragraphFormat = range.item as ParagraphFormat
            // 未指定文字方向时沿用默认段落样式的方向
            if (paragraphFormat.direction == Int.MIN_VALUE) {
                val defaultDirection = defaultParagraph.direction
                val alignment = paragraphFormat.alignment
                val lineHeight = paragraphFormat.lineHeight
                val indent: Indent? = paragraphFormat.indent
                val platformFormat: PlatformFormat? = paragraphFormat.platformFormat
                val lineHeightRule: LineHeightRule? = paragraphFormat.lineHeightRule
                val lineBreak = paragraphFormat.lineBreak
                val hyphens = paragraphFormat.hyphens
                val motion: MotionRule? = paragraphFormat.motion
                paragraphFormat = ParagraphFormat(
                    alignment, defaultDirection, lineHeight, indent, platformFormat, lineHeightRule, lineBreak,
                    hyphens, motion
                )
            }
            // Pairs the appearance's span part with the default format merged with this
            // paragraph's format.
            val paragraphStyle = TextAppearance(style.spanPart, defaultParagraph.merge(paragraphFormat))
            val spanList = paragraph.spans
            val paragraphSpans = spanList ?: none
            val allPlaceholders = fourth as List<*>
            val placeholderCount = allPlaceholders.size
            val localPlaceholders = ArrayList<Segment>(placeholderCount)
            val placeholderTotal = allPlaceholders.size
            // A placeholder that touches this paragraph must lie wholly inside it, or
            // Requirements.fail is called. It is then shifted to offsets within the paragraph, so
            // [12,14) in paragraph [10,20) becomes [2,4).
            for (placeholderIndex in 0 until placeholderTotal) {
                val placeholder = allPlaceholders[placeholderIndex] as Segment
                val placeholderStart = placeholder.start
                val placeholderEnd = placeholder.end
                if (TextAnnotations.intersects(start, rangeEnd, placeholderStart, placeholderEnd)) {
                    if (start > placeholderStart || placeholderEnd > rangeEnd) {
                        Requirements.fail("placeholder can not overlap with paragraph.")
                    }
                    val placeholderItem = placeholder.item
                    localPlaceholders.add(
                        Segment(placeholderItem, placeholderStart - start, placeholderEnd - start)
                    )
                }
            }
            val measurer = ParagraphMeasurer(
                paragraphText, paragraphStyle, paragraphSpans, localPlaceholders, fontResolver, density
            )
            // Each paragraph keeps its own measurer together with its absolute start and end.
            infos.add(ParagraphInfo(measurer, start, rangeEnd))
        }
        third = infos
    }

    /**
     * All five slots stay null; any method that needs a non-null slot fails until that field is
     * assigned.
     */
    constructor(ignored: Int)

    companion object {
        // Public mutable static reference, null until something assigns it.
        @JvmField
        var instance: CacheKeyBuilder? = null
    }
}
