/*
 * Collects many small callbacks in one class, and in the methods that serve more than one use the
 * integer kind picks the branch. convert extracts entry values, list snapshots, simple class names
 * or pair halves, or encodes a Payload as UTF-8 JSON bytes. accept releases a held resource or
 * shuts an executor down, and getExecutor hands out a registrar executor. The other methods ignore
 * kind: then deletes a report's file after a successful enqueue and returns the outcome as a
 * Boolean, and configureSurface builds a detached SurfaceTexture-backed Surface sized to a frame
 * request. Kinds 3 and 13 of convert create a kind-15 instance to pull out each item's value.
 */
package crashlytics.report

import camera.FrameRequest
import camera.SurfaceSupplier

import components.InstanceFactory
import components.SdkStartupBlock

import stats.StatsBucket

import payload.Payload

import playback.ItemSource
import playback.ResourceHolder

import values.ValueBox

import selection.CrossState
import selection.SelectionRange
import selection.SelectionRule

import selectable.SelectableEntry

import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface

import com.google.android.gms.internal.measurement.P1_2
import com.google.firebase.concurrent.ExecutorsRegistrar

import io.intercom.android.sdk.utilities.commons.TimeProvider

import java.io.File
import java.nio.charset.Charset
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService

import app.config.ExecutorSource

import surfaces.SurfaceProvider

import entries.ItemEntry

import collect.FrozenList
import collect.ListTransforms

import consumers.ItemConsumer
import mappers.ItemMapper
import predicates.ItemPredicate
import listeners.ErrorListener
import listeners.ResultListener

import tasks.FailureListener
import tasks.Task
import tasks.TaskContinuation

import logging.Logger
import reports.QueuedReport
import handles.ComponentHandle
import pairs.TextPair
import serialization.PayloadJson

/**
 * Implements several single-method interfaces at once. Where one method serves more than one use,
 * [kind] selects the behaviour.
 */
class ReferenceHolder(val kind: Int) :
    InstanceFactory,
    ItemConsumer,
    FailureListener,
    TaskContinuation,
    SurfaceSupplier,
    TimeProvider,
    ItemMapper,
    ItemPredicate,
    ErrorListener,
    ResultListener,
    SelectionRule {

    constructor(kind: Int, extra: Any?) : this(kind)

    /**
     * Casts the layout's d field to a SelectableEntry and anchors the two ends of the range at its
     * start and end offsets. The third argument is true only when n() reports CrossState.CROSSED.
     */
    override fun buildResult(layout: P1_2): SelectionRange {
        val entry = layout.d as SelectableEntry
        return SelectionRange(
            entry.anchorAt(entry.startOffset),
            entry.anchorAt(entry.endOffset),
            layout.n() == CrossState.CROSSED,
        )
    }

    /**
     * Kind 14 expects a ResourceHolder and releases its resource. Every other kind casts obj to
     * ExecutorService and shuts it down, so passing any other object throws ClassCastException.
     */
    override fun accept(obj: Any?) {
        when (kind) {
            14 -> (obj as ResourceHolder).resource.release()
            else -> (obj as ExecutorService).shutdown()
        }
    }

    /**
     * Accepts every input, whatever the kind.
     */
    override fun matches(input: Any?): Boolean {
        return true
    }

    override fun configureSurface(request: FrameRequest) {
        // The buffer size is set to the requested resolution, for example 1920 by 1080. The
        // texture is then detached from any GL context before it is wrapped in a Surface.
        val surfaceTexture: SurfaceTexture = SurfaceTexture(0)
        surfaceTexture.setDefaultBufferSize(
            request.resolution.width,
            request.resolution.height,
        )
        surfaceTexture.detachFromGLContext()
        val surface: Surface = Surface(surfaceTexture)
        val surfaceProvider: SurfaceProvider = SurfaceProvider(0, surface, surfaceTexture)
        // The SurfaceProvider holds both the surface and its texture, and is handed over together
        // with the shared executor from ExecutorSource.
        request.provideSurface(surface, ExecutorSource.executor(), surfaceProvider)
    }

    override fun onError(exception: Exception) {
    }

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Kind 0 returns registrar executor c and kind 1 returns b, both cast to
     * ScheduledExecutorService. Every other kind returns RegistrarExecutor.INSTANCE.
     */
    override fun getExecutor(container: SdkStartupBlock): Any? {
        when (this.kind) {
            0 -> return ExecutorsRegistrar.c.get() as ScheduledExecutorService
            1 -> return ExecutorsRegistrar.b.get() as ScheduledExecutorService
            else -> {
                ExecutorsRegistrar.a
                return RegistrarExecutor.INSTANCE
            }
        }
    }

    override fun onFailure(exception: Exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exception)
    }

    /**
     * On success the result must be a QueuedReport: its id is logged, its file is deleted, and a
     * warning is logged if the delete fails, yet true is still returned. On failure the task's
     * exception is logged and false is returned, so the Boolean reflects only whether enqueuing
     * worked, not whether the file was cleaned up.
     */
    override fun then(task: Task): Any? {
        val taskAsBoolean: Boolean
        if (task.isSuccessful()) {
            val report = task.getResult() as QueuedReport
            val logger: Logger = Logger.DEFAULT
            logger.debug("Crashlytics report successfully enqueued to DataTransport: ".plus(report.id))
            val reportFile: File = report.file
            if (reportFile.delete()) {
                logger.debug("Deleted report file: ".plus(reportFile.path))
            } else {
                logger.warn("Crashlytics could not delete report file: ".plus(reportFile.path), null)
            }
            taskAsBoolean = true
        } else {
            Log.w(
                "FirebaseCrashlytics",
                "Crashlytics report could not be enqueued to DataTransport",
                task.getException(),
            )
            taskAsBoolean = false
        }
        return taskAsBoolean
    }

    /**
     * Kinds 3 and 13 map each item through a kind-15 ReferenceHolder, which returns
     * ItemEntry.value, and freeze a copy of the result. Kind 3 calls prepare on the bucket before
     * it reads state.items. Kinds 25 and 26 return the first or the second text of a pair. Any
     * kind not listed treats the input as a Payload.
     */
    override fun convert(input: Any?): Any? {
        when (kind) {
            3 -> {
                val bucket = input as StatsBucket
                bucket.prepare()
                return FrozenList.copyOf(ListTransforms.transform(bucket.state.items, ReferenceHolder(15)))
            }
            10 -> return FrozenList.from((input as ValueBox).value)
            // Returns only the simple class name of the target, for example "String" for a String
            // target.
            12 -> return (input as ComponentHandle).target().javaClass.simpleName
            13 -> return FrozenList.copyOf(
                ListTransforms.transform((input as ItemSource).snapshot().items, ReferenceHolder(15)),
            )
            15 -> return (input as ItemEntry).value
            25 -> return (input as TextPair).first
            26 -> return (input as TextPair).second
            else -> {
                val payload = input as Payload
                return PayloadJson.DEFAULT.encode(payload).toByteArray(Charset.forName("UTF-8"))
            }
        }
    }
}
