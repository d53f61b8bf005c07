/*
 * Holds seven untyped fields that each role fills with different objects, so an instance works
 * only for the methods that match how it was built. In the video-encoder role, get() clamps a
 * frame rate, scales a bitrate and builds a VideoEncoderConfig. In the directory role, the Context
 * constructor creates a per-process folder tree, and getNativeDir, getFileInDir and
 * deleteSessionDir resolve paths inside it. In the capture role, startCapture stores a
 * ProcessingRequest in processor and onImageProxy hands each image to the output, then clears
 * processor once every expected image has come in. In the annotation role, the put* methods fill
 * the map in inputSurface and dispatchCall appends one AnnotationDescriptor to the list in
 * request.
 */
package app.capture

import android.content.Context
import android.util.Log
import android.util.Range
import android.util.Size
import androidx.camera.core.impl.Y0_2
import androidx.camera.core.impl.Z0_2
import androidx.camera.core.impl.f_2
import androidx.camera.core.impl.o0_2
import annotations.AnnotationDescriptor
import app.config.AppLogger
import app.config.ExecutorProvider
import app.config.MainThreadProvider
import app.config.ThreadGuard
import app.consent.MultiTaskHandler
import app.consent2.SampleSet
import app.core.TaskHandler
import app.support.EncoderSpec
import builtins.KnownAnnotations
import camera.FrameRequest
import camera.ImageProxy
import camera.RequestState
import camera.SessionConfigHolder
import constants.ClassConstant
import constants.ClassLiteral
import constants.ConstantValue
import constants.EnumConstant
import constants.NormalClassValue
import descriptors.ClassDescriptor
import descriptors.SourceElement
import encoder.VideoEncoderConfig
import encoding.EncoderConfigs
import futures.FutureUtils
import loader.ConfigHolder
import metadata.ArrayArgumentVisitor
import metadata.CallbackApplier
import model.ProcessInfo
import names.ClassId
import names.Name
import processing.CaptureOutput
import processing.ImageProxyBuffer
import processing.NodeConfig
import processing.ProcessingRequest
import provider.ProcessInfoProvider
import supply.LeadIdContinuation
import visitors.SequentialSamples
import java.io.File
import java.util.Collections
import java.util.Objects

/**
 * The seven fields hold different values depending on which constructor built the instance.
 */
class CaptureNode : CallbackApplier, LeadIdContinuation {

    /**
     * Holds the mime type for get(), the process name, the ProcessingRequest in flight, or the
     * ConfigHolder used by newCall, newAnnotation and putValue.
     */
    @JvmField
    var processor: Any? = null

    /**
     * Holds the Z0_2 for get(), the files directory, the RequestState read by availableImages, or
     * the HashMap of annotation arguments.
     */
    @JvmField
    var inputSurface: Any? = null

    /**
     * Holds the EncoderSpec whose bitrateRange feeds get(), the root crash-file directory, or the
     * ConfigHolder that dispatchCall asks about ignored classes.
     */
    @JvmField
    var outputSurface: Any? = null

    /**
     * Holds the output Size, the open-sessions directory used by getNativeDir and getFileInDir, or
     * the ClassDescriptor whose type dispatchCall records.
     */
    @JvmField
    var outputSize: Any? = null

    /**
     * Holds the f_2 read by get(), the reports directory, the CaptureOutput used by onImageProxy,
     * or the ClassId of the annotation being built.
     */
    @JvmField
    var dynamicRange: Any? = null

    /**
     * Holds the SessionConfigHolder, the priority-reports directory, the NodeConfig checked by
     * onImageProxy, or the list that dispatchCall appends to.
     */
    @JvmField
    var request: Any? = null

    /**
     * Holds the Range that get() clamps against, the native-reports directory, or the
     * SourceElement passed to each AnnotationDescriptor.
     */
    @JvmField
    var inputTimebase: Any? = null

    constructor(
        processor: String?,
        inputSurface: Z0_2?,
        outputSurface: EncoderSpec?,
        outputSize: Size?,
        dynamicRange: f_2?,
        request: SessionConfigHolder?,
        inputTimebase: Range<*>?,
    ) {
        // Stores each argument unchanged, and get() casts each one back to its own type.
        this.processor = processor
        this.inputSurface = inputSurface
        this.outputSurface = outputSurface
        this.outputSize = outputSize
        this.dynamicRange = dynamicRange
        this.request = request
        this.inputTimebase = inputTimebase
    }

    constructor(context: Context) {
        // The process name picks the folder, so each process writes under its own directory.
        val cacheDir = (ProcessInfoProvider.INSTANCE.getProcessInfo(context) as ProcessInfo).name
        this.processor = cacheDir
        val filesDir = context.filesDir
        this.inputSurface = filesDir
        val file: File
        // An empty name falls back to one fixed folder. A name over 40 characters is hashed. Any
        // other name has each character outside letters, digits and dots replaced, so
        // "com.example:remote" becomes "com.example_remote".
        file = if (cacheDir.isEmpty()) {
            File(filesDir, ".com.google.firebase.crashlytics.files.v1")
        } else {
            File(filesDir, ".crashlytics.v3${File.separator}" + (if (cacheDir.length > 40) SampleSet.hash(cacheDir) else cacheDir.replace(Regex("[^a-zA-Z0-9.]"), "_")))
        }
        // The root must exist before the four subfolders are created inside it.
        ensureDirectory(file)
        this.outputSurface = file
        val openSessions = File(file, "open-sessions")
        ensureDirectory(openSessions)
        this.outputSize = openSessions
        val reports = File(file, "reports")
        ensureDirectory(reports)
        this.dynamicRange = reports
        val priorityReports = File(file, "priority-reports")
        ensureDirectory(priorityReports)
        this.request = priorityReports
        val nativeReports = File(file, "native-reports")
        ensureDirectory(nativeReports)
        this.inputTimebase = nativeReports
    }

    /**
     * Leaves every field null, so the caller must assign the fields that its chosen methods cast.
     */
    constructor()

    /**
     * Passes this node as the third argument, which links the array visitor back to this builder.
     */
    override fun newCall(name: Name): ArrayArgumentVisitor =
        MultiTaskHandler(processor as ConfigHolder, name, this)

    @Suppress("UNCHECKED_CAST")
    override fun putAnnotationValue(key: Name, value: ClassLiteral) {
        // dispatchCall later reads the "value" key back as a ClassConstant, so class literals must
        // be wrapped this way.
        val tag = ClassConstant(NormalClassValue(value))
        (inputSurface as HashMap<Name, Any?>)[key] = tag
    }

    fun deleteSessionDir(sessionId: String) {
        // Resolves against inputSurface, which is the files directory in the directory role.
        val target = File(inputSurface as File?, sessionId)
        // Logs at debug level (3) only when the whole tree was deleted, and only if that level is
        // loggable.
        if (target.exists() && deleteRecursively(target)) {
            val message = "Deleted previous Crashlytics file system: ${target.path}"
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
        }
    }

    /**
     * Runs on the main thread and throws if no RequestState is set. It reads f() and acquiredCount
     * under the reader's lock so the two values agree; for example 4 - 4 = 0 makes startCapture
     * refuse.
     */
    fun availableImages(): Int {
        MainThreadProvider.checkMainThread()
        ThreadGuard.checkState("The ImageReader is not initialized.", (inputSurface as RequestState?) != null)
        val reader = inputSurface as RequestState
        synchronized(reader.lock) {
            return (reader.reader as o0_2).f() - reader.acquiredCount
        }
    }

    fun getNativeDir(dirName: String): File {
        val base = File(outputSize as File?, dirName)
        // Any result from mkdirs is ignored, so the returned path may not exist.
        base.mkdirs()
        val native = File(base, "native")
        native.mkdirs()
        return native
    }

    fun getFileInDir(dirName: String, fileName: String): File {
        // Creates only the parent directory; the file itself is left to the caller.
        val base = File(outputSize as File?, dirName)
        base.mkdirs()
        return File(base, fileName)
    }

    @Throws(Exception::class)
    fun onImageProxy(imageProxy: ImageProxy) {
        MainThreadProvider.checkMainThread()
        // With no request pending the image was not asked for, so it is closed straight away.
        if ((processor as ProcessingRequest?) == null) {
            val message: String = "Discarding ImageProxy which was inadvertently acquired: $imageProxy"
            AppLogger.warn("CaptureNode", message)
            imageProxy.close()
            return
        }
        val tagBundle: Y0_2 = imageProxy.getImageInfo().getTagBundle()
        val tagKey = (processor as ProcessingRequest).tagKey
        // An image whose tag bundle has no entry for the request's tagKey belongs to an aborted
        // request.
        if ((tagBundle.a.get(tagKey) as Int?) == null) {
            val message: String = "Discarding ImageProxy which was acquired for aborted request"
            AppLogger.warn("CaptureNode", message)
            imageProxy.close()
            return
        }
        MainThreadProvider.checkMainThread()
        // Throws NullPointerException when no CaptureOutput is set.
        val output = Objects.requireNonNull(dynamicRange as CaptureOutput?)!!
        val consumer = output.imageConsumer
        val pending = processor as ProcessingRequest?
        consumer.accept(ImageProxyBuffer(pending, imageProxy))
        // Keeps the request locally, because processor may be cleared below while the rest of the
        // method still needs it.
        val finished = processor as ProcessingRequest
        val nodeConfig = request as NodeConfig?
        var hasMultipleStreams: Boolean
        // A missing NodeConfig, or one with a single format, counts as a single stream.
        if (nodeConfig != null) {
            hasMultipleStreams = nodeConfig.formats.size > 1
        } else {
            hasMultipleStreams = false
        }
        if (hasMultipleStreams) {
            val effectApplier = processor as ProcessingRequest?
            if (effectApplier != null) {
                effectApplier.imageCounter.countImage(imageProxy.format)
            }
        }
        // With several outputs the request is kept until every image has arrived.
        if (hasMultipleStreams) {
            val effectApplier = processor as ProcessingRequest?
            if (effectApplier != null && effectApplier.imageCounter.isComplete()) {
                processor = null
            }
        } else {
            // A single stream ends at its first image, which frees the node for the next
            // startCapture.
            processor = null
        }

        // Moves progress to 100 only when lastProgress is not -1.
        if (finished.lastProgress != -1) {
            finished.reportProgress(100)
        }
        val state = finished.callback
        MainThreadProvider.checkMainThread()
        // An aborted callback gets no notification. Otherwise onStarted runs once if needed, and
        // then the completer is set to null.
        if (state.aborted) {
            return
        }
        if (!state.started) {
            state.onStarted()
        }
        state.completer.set(null)
    }

    fun startCapture(request: ProcessingRequest) {
        MainThreadProvider.checkMainThread()
        // Both checks must pass: exactly one stage id, and at least one free image slot.
        ThreadGuard.checkState("only one capture stage is supported.", request.stageIds.size == 1)
        ThreadGuard.checkState("Too many acquire images. Close image to be able to process next.", availableImages() > 0)
        processor = request
        // The TaskHandler of kind 5 runs on the main executor when the request's future completes.
        FutureUtils.addCallback(request.future, TaskHandler(5, this, request), ExecutorProvider.mainExecutor())
    }

    @Suppress("UNCHECKED_CAST")
    override fun dispatchCall() {
        val output = outputSurface as ConfigHolder
        val dispatcher = dynamicRange as ClassId
        val report = inputSurface as HashMap<Name, Any?>

        var skipDispatch = false
        // For a container annotation, the class named in its "value" argument is checked too. If
        // either that class or the annotation itself is ignored, nothing is recorded.
        if (dispatcher == KnownAnnotations.CONTAINER) {
            val rawValue = report[Name.identifier("value")]
            val item: ConstantValue? = rawValue as? ClassConstant
            if (item != null) {
                val classValue = item.value as? NormalClassValue
                if (classValue != null) {
                    skipDispatch = output.isIgnored(classValue.literal.classId)
                }
            }
        }

        if (skipDispatch || output.isIgnored(dispatcher)) {
            return
        }
        (request as MutableList<Any?>).add(
            AnnotationDescriptor((outputSize as ClassDescriptor).getType(), report, inputTimebase as SourceElement?),
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(): Any? {
        val mimeType = processor as String?
        val size = outputSize as Size
        val videoSpec = dynamicRange as f_2
        val frameRate = videoSpec.d

        val rangeConstraint = inputTimebase as Range<Int>?
        val unspecifiedRange = FrameRequest.UNSPECIFIED_FRAME_RATE
        // Clamps only when a real range is given: with a range of [15, 30], a rate of 60 becomes
        // 30 and 24 stays 24. An unspecified range keeps the rate unchanged.
        val constrainedFrameRate =
            if (rangeConstraint != unspecifiedRange) {
                rangeConstraint!!.clamp(frameRate)
            } else {
                frameRate
            }

        val frameRateValue: Any? = rangeConstraint
        val unspecifiedValue: Any? = unspecifiedRange
        val tag = "VidEncVdPrflRslvr"
        AppLogger.debug(tag,
            "Resolved frame rate %dfps [Video profile frame rate: %dfps, Expected operating range: %s]"
                .format(
                    constrainedFrameRate,
                    frameRate,
                    if (frameRateValue == unspecifiedValue) {
                        "<UNSPECIFIED>"
                    } else {
                        frameRateValue
                    },
                ),
        )
        AppLogger.debug(tag, "Resolved VIDEO frame rate: ${constrainedFrameRate}fps")

        val targetBitrate = (outputSurface as EncoderSpec).bitrateRange
        AppLogger.debug(tag, "Using resolved VIDEO bitrate from EncoderProfiles")

        // Combines the EncoderSpec's bitrateRange with the clamped frame rate, the output width
        // and height, the session bit depth and fields of the f_2.
        val bitrate = EncoderConfigs.scaleBitrate(
            videoSpec.c,
            (request as SessionConfigHolder).bitDepth,
            videoSpec.h,
            constrainedFrameRate,
            videoSpec.d,
            size.width,
            videoSpec.e,
            size.height,
            videoSpec.f,
            targetBitrate,
        )

        val bitDepth = videoSpec.g
        // The color format comes from the f_2's g value together with the mime type.
        val colorFormat = EncoderConfigs.resolveColorFormat(bitDepth, mimeType)
        val c0 = VideoEncoderConfig.builder()
        c0.mimeType = mimeType
        // A null inputSurface throws here, before the builder is completed.
        c0.inputTimebase = inputSurface as Z0_2? ?: throw NullPointerException("Null inputTimebase")
        c0.resolution = size
        c0.bitrate = bitrate
        c0.frameRate = constrainedFrameRate
        c0.bitDepth = bitDepth
        c0.dataSpace = colorFormat
        return c0.build()
    }

    @Suppress("UNCHECKED_CAST")
    override fun putEnumValue(name: Name, enumClass: ClassId, entryName: Name) {
        // Stores the enum under its name, replacing any earlier value with the same name.
        val constant = EnumConstant(enumClass, entryName)
        (inputSurface as HashMap<Name, Any?>)[name] = constant
    }

    override fun newAnnotation(classId: ClassId, name: Name): CallbackApplier {
        val acc = ArrayList<Any?>()
        // The nested annotation writes its results into acc. The returned SequentialSamples keeps
        // that list, the inner node, this parent and the argument name together.
        val inner: CaptureNode = (processor as ConfigHolder).loadAnnotation(classId, SourceElement.NO_SOURCE, acc)
        val visitor = SequentialSamples(0)
        visitor.delegate = inner
        visitor.parent = this
        visitor.name = name
        visitor.arguments = acc
        visitor.target = inner
        return visitor
    }

    @Suppress("UNCHECKED_CAST")
    override fun putValue(name: Name, value: Any?) {
        // ConfigHolder.createConstant converts the raw value before it is stored.
        val fn = ConfigHolder.createConstant(processor as ConfigHolder, name, value)
        (inputSurface as HashMap<Name, Any?>)[name] = fn
    }

    companion object {
        @JvmStatic
        @Synchronized
        fun ensureDirectory(directory: File) {
            // An existing directory is left alone. A plain file with that name is deleted and
            // replaced by a directory. A failed mkdirs is only logged, never thrown.
            if (directory.exists()) {
                if (directory.isDirectory) {
                    return
                } else {
                    val message = "Unexpected non-directory file: $directory; deleting file and creating new directory."
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", message, null)
                    }
                    directory.delete()
                }
            }
            if (!directory.mkdirs()) {
                Log.e("FirebaseCrashlytics", "Could not create Crashlytics-specific directory: $directory", null)
            }
        }

        @JvmStatic
        fun deleteRecursively(node: File): Boolean {
            // Children go first because File.delete fails on a non-empty directory. For a plain
            // file, listFiles returns null. A child that fails to delete is skipped silently, and
            // only the node's own result is returned.
            node.listFiles()?.forEach { deleteRecursively(it) }
            return node.delete()
        }

        @JvmStatic
        fun toList(array: Array<out Any?>?): List<Any?> =
            if (array == null) Collections.emptyList() else array.asList()
    }
}
