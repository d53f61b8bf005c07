/*
 * Keeps two untyped slots, service and config, whose meaning is fixed by whichever constructor
 * ran, and every method casts them to the types it expects, so a method works only on an instance
 * built by the matching constructor and otherwise fails at the cast. The camera methods need the
 * CameraCompatState constructor, onStateUpdate needs the no-argument one, createInstaller needs
 * the HttpSourceFactory one, and the type-parameter methods need the ErasureComputer one. The HTTP
 * callbacks, requestConfirmation, onBitmapLoaded, reset and drainPending read slots filled through
 * the generic two-argument constructors. The upper-bound computation recurses through
 * type-parameter bounds and falls back to getDefaultType, which reads the lazy value set up in the
 * same constructor.
 */
package app.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import app.bitmappool.BitmapRecycler
import app.camerainit.CameraInitException
import app.camerainternal.AvailabilityListener
import app.camerainternal.StateCallbackWrapper
import app.camerainternal.SurfaceCombination
import app.cameracompat.AvailabilityWrapper
import app.cameracompat.CameraAccessCompatException
import app.cameracompat.CameraCompatState
import app.cameracompat.CameraManagerWrapper
import app.collections.ListHelpers
import app.collections.SetHelpers
import app.collections.builders.BuildingSet
import app.config.LazyFactory
import app.config.TaskResults
import app.core.LazyValue
import app.core.UnmatchedBranchException
import app.datasource.ByteSource
import app.datasource.HttpSourceFactory
import app.datasource.RoutingSource
import app.datasource.SourceFactory
import app.descriptors.ClassDecl
import app.descriptors.TypeParam
import app.erasure.ErasureAttrs
import app.erasure.ErasureComputer
import app.errortypes.FailedType
import app.executor.CameraExecutor
import app.futures.ResultFuture
import app.handler.MainHandlers
import app.http.HttpCall
import app.http.HttpCallback
import app.http.HttpResult
import app.http.HttpUtils
import app.imagedecode.DecodeListener
import app.imagedecode.MarkableStream
import app.imagestream.StreamErrorHolder
import app.lazyfn.LazyInitLambda
import app.memofn.MemoLambda
import app.parcel.OperationState
import app.parcel.TypeReplacer
import app.profile.ProfileHelper
import app.review.ReviewLauncher
import app.review.ReviewResultReceiver
import app.review.ReviewToken
import app.review.ReviewTokenImpl
import app.scheduler.DelayScheduler
import app.storage.CachingStorage
import app.storage.MemoFunction
import app.tasks.PendingTask
import app.tasks.TaskSource
import app.work.FailureState
import app.work.SuccessState
import app.work.WorkOperation
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.Executor

/**
 * Implements five unrelated interfaces, and each overridden method uses only the slot types its
 * own constructor provides.
 */
class CameraHolder : ReviewLauncher, WorkOperation, DecodeListener, SourceFactory, Callback {

    /**
     * Primary slot: a CameraManager, Context, HTTP callback, stream, pending set, lazy value or
     * map of SurfaceCombination, depending on the constructor.
     */
    @JvmField
    var service: Any? = null
    /**
     * Secondary slot paired with service, such as a ResultFuture, CameraCompatState, HttpCall,
     * Handler or memoized function.
     */
    @JvmField
    var config: Any? = null

    /**
     * Both slots are assigned before onStateUpdate runs, because that method casts them; reporting
     * IN_PROGRESS first forwards the starting state to the service object without completing the
     * future.
     */
    constructor() {
        service = androidx.lifecycle.N_2()
        config = ResultFuture()
        onStateUpdate(WorkOperation.IN_PROGRESS)
    }

    /**
     * Builds one SurfaceCombination per camera id, all sharing one ProfileHelper; each id must be
     * a String or the cast throws, and an empty set leaves an empty map.
     */
    @Throws(CameraInitException::class)
    constructor(context:Context, override: Any?, baseConfigs: LinkedHashSet<*>) {

        val baseConfig = ProfileHelper()
        val overriden = HashMap<Any?,Any?>()
        // A supplied CameraManagerWrapper is reused; any other value is ignored and a new wrapper
        // bound to the main handler is created.
        if(override is CameraManagerWrapper){
            for (vcid in baseConfigs) {
                overriden[vcid] = SurfaceCombination(context, vcid as String, override, baseConfig)
            }
        }else{
            val config = CameraManagerWrapper.from(context, MainHandlers.main())
            for (vcid in baseConfigs) {
                overriden[vcid] = SurfaceCombination(context, vcid as String, config, baseConfig)
            }
        }

        // The map is keyed by camera id, and the shared ProfileHelper is kept in config.
        this.service = overriden
        this.config = baseConfig
    }

    constructor(first: Any?, baseConfigs: Any?) {
        service = first
        config = baseConfigs
    }

    // Same as the two-argument constructor, but with the values stored the other way round.
    constructor(first: Any?, second: Any?, swapped: Boolean) {
        config = first
        service = second
    }

    /**
     * Needs service to be a Context and config an HttpSourceFactory; a new source is requested
     * from the factory on each call.
     */
    override fun createInstaller(): ByteSource {
        return RoutingSource(service as Context, (config as HttpSourceFactory).newSource())
    }

    /**
     * Forwards the failure with the stored HttpCall instead of the okhttp Call; anything the
     * callback throws goes to HttpUtils.throwIfFatal and is then printed instead of propagating to
     * okhttp.
     */
    override fun onFailure(call: Call, e: IOException) {
        try {
            (service as HttpCallback).onFailure(config as HttpCall, e)
        } catch (ee: Throwable) {
            HttpUtils.throwIfFatal(ee)
            ee.printStackTrace()
        }
    }

    /**
     * Parsing and delivery are guarded separately, so a parse error reaches the callback as a
     * failure, while an error thrown by the callback itself is only printed.
     */
    override fun onResponse(call: Call, response: Response) {
        val callback = service as HttpCallback
        val httpCall = config as HttpCall
        val parsed: HttpResult
        try {
            parsed = httpCall.parseResponse(response)
        } catch (e: Throwable) {
            HttpUtils.throwIfFatal(e)
            try {
                callback.onFailure(httpCall, e)
            } catch (t2: Throwable) {
                HttpUtils.throwIfFatal(t2)
                t2.printStackTrace()
            }
            // Returning here means onResponse is never called after a parse failure, and parsed is
            // only read once it has been assigned.
            return
        }

        try {
            callback.onResponse(httpCall, parsed)
        } catch (t3: Throwable) {
            HttpUtils.throwIfFatal(t3)
            t3.printStackTrace()
        }
    }

    /**
     * Every state is passed to the service object first; only SuccessState and FailureState settle
     * the future, and other states such as IN_PROGRESS leave it pending.
     */
    fun onStateUpdate(state: OperationState) {
        val future = config as ResultFuture
        (this.service as androidx.lifecycle.N_2).i(state)
        if(state is SuccessState){
            future.complete(state)
        }else if (state is FailureState){
            future.fail(state.error)
        }
    }

    /**
     * Stores the application context, not the one passed in, so the holder does not keep a
     * shorter-lived context such as an Activity.
     */
    constructor(context: Context, baseFactory: HttpSourceFactory) {
        service = context.applicationContext
        config = baseFactory
    }

    constructor(context: Context, compat: CameraCompatState) {
        // getSystemService can return null, so the nullable cast stores null instead of throwing,
        // and the later CameraManager casts then fail.
        this.service = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
        this.config = compat
    }

    /**
     * service becomes a lazy value that getDefaultType reads, and config becomes a function
     * memoized by CachingStorage that getTypeParameterType calls with an ErasureKey.
     */
    constructor(computer: ErasureComputer) {
        var storage = CachingStorage("Type parameter upper bound erasure results")
        service = LazyFactory.create(LazyInitLambda(17, this))
        config = storage.memoize(MemoLambda(26, this))
    }

    /**
     * Leaves both slots null, so every method that casts them fails until they are assigned.
     */
    constructor(i: Int)

    ///////////////////
    //// Camera Service /////
    @Throws(CameraAccessCompatException::class)
    fun getEmptyIds(): Set<*> {
        // Returns the shared immutable empty set no matter what the slots hold, and never throws.
        return Collections.EMPTY_SET
    }

    @Throws(CameraAccessCompatException::class)
    fun getCameraCharacteristics2(s: String?): CameraCharacteristics {
        try {
            // A null id fails at s!! with NullPointerException before the camera manager is
            // called.
            return (service as CameraManager).getCameraCharacteristics(s!!)
        } catch (e: CameraAccessException) {
            throw CameraAccessCompatException(e)
        }
    }

    @Throws(CameraAccessCompatException::class)
    fun openCamera2(
        s: String?,
        executor: Executor,
        callback: CameraDevice.StateCallback,
    ) {
        // The wrapper delivers device state events through the given executor, while the manager
        // posts them to the compat state's handler.
        val wrapper = StateCallbackWrapper(executor, callback)
        val compat = config as CameraCompatState
        try {
            (service as CameraManager).openCamera(s!!, wrapper, compat.handler)
        } catch (e: CameraAccessException) {
            throw CameraAccessCompatException(e)
        }
    }

    fun registerAvailability(executor: CameraExecutor, listener: AvailabilityListener) {
        val wrapper: AvailabilityWrapper
        val compat = config as CameraCompatState
        // Looking up and inserting under the map's lock makes sure each listener gets a single
        // wrapper, so registering the same listener twice reuses the wrapper registered earlier.
        synchronized(compat.callbackMap) {
            var existing = compat.callbackMap.get(listener) as AvailabilityWrapper?
            if (existing == null) {
                existing = AvailabilityWrapper(executor, listener)
                compat.callbackMap.put(listener, existing)
            }
            wrapper = existing
        }
        (service as CameraManager).registerAvailabilityCallback(wrapper, compat.handler)
    }

    /**
     * Removes the wrapper from the map and marks it disabled under its own lock before
     * unregistering; a null callback or an unknown one leaves wrapper null, which is then passed
     * to unregisterAvailabilityCallback.
     */
    fun unregisterAvailability(callback: CameraManager.AvailabilityCallback?) {
        var wrapper: AvailabilityWrapper? = null
        if (callback != null) {
            val compat = config as CameraCompatState
            synchronized(compat.callbackMap) { wrapper = compat.callbackMap.remove(callback) as AvailabilityWrapper? }
        }
        if (wrapper != null) {
            synchronized(wrapper!!.lock) { wrapper!!.disabled = true }
        }
        (service as CameraManager).unregisterAvailabilityCallback(wrapper)
    }

    fun requestConfirmation(activity: Activity, token: ReviewToken): PendingTask {
        // A no-op token skips the dialog and returns a task already completed with null.
        if ((token as ReviewTokenImpl).noOp) {
            return TaskResults.forValue(null)
        }
        val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
        intent.putExtra("confirmation_intent", token.confirmationIntent)
        // Passes the activity's current system UI visibility flags so the dialog activity can
        // match the caller's window.
        intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
        val source = TaskSource()
        // The receiver gets the Handler from config and the same TaskSource whose task is returned
        // below.
        intent.putExtra("result_receiver", ReviewResultReceiver(config as Handler, source))
        activity.startActivity(intent)
        return source.task
    }

    @Throws(IOException::class)
    override fun onBitmapLoaded(bitmap: Bitmap?, callback: BitmapRecycler) {
        // When the stream recorded an error, the bitmap goes back to the recycler before the error
        // is rethrown, so it is not lost; with no error nothing happens.
        val error = (config as StreamErrorHolder).error
        if (error != null) {
            if (bitmap != null) {
                callback.release(bitmap)
            }
            throw error
        }
    }

    override fun reset() {
        val stream = service as MarkableStream
        synchronized(stream) {
            // Setting the mark limit to the buffer's current size under the stream's lock lets a
            // later reset return to the mark without reading past that buffer.
            stream.markLimit = stream.buffer.size
        }
    }

    /**
     * Runs while holding this object's lock; an empty pending set schedules nothing, otherwise one
     * run is scheduled with zero delay.
     */
    @Synchronized
    fun drainPending() {
        if ((service as LinkedHashSet<*>).isEmpty()) {
            return
        }
        (config as DelayScheduler).schedule(0L)
    }

    ///////////////////////
    //// Type Parameters //
    fun getTypeParameterType(typeParameter: TypeParam, typeAttr: ErasureAttrs): StandaloneInitContinuation {
        // Goes through the memoized function in config, so results are stored in the
        // CachingStorage created by the ErasureComputer constructor.
        val result = (config as MemoFunction).invoke(ErasureKey(typeParameter, typeAttr))
        return result as StandaloneInitContinuation
    }

    /**
     * An empty bound list yields an empty set; a class bound has its arguments adjusted and
     * substituted, and a type-parameter bound is either replaced by the default type or expanded
     * through its own bounds by recursion.
     */
    fun computeUpperBounds(substitutor: Substitutor, listOfKotlinTypes: List<Any>, typeAttr: ErasureAttrs): BuildingSet {
        val typeSet = BuildingSet()
        val iterator = listOfKotlinTypes.iterator()
        // Only the first upper bound is taken into account.
        if (iterator.hasNext()) {
            val bound = iterator.next() as StandaloneInitContinuation
            val w_clazzifier = bound.typeConstructor().classifier()
            if (w_clazzifier is ClassDecl) {
                val options = typeAttr.visited
                val w_substitution = bound.unwrap()
                // Each argument is swapped for a star projection when the bound has no argument at
                // that index, the parameter is already in visited, or the substitution has no
                // projection for it; for List<T> with T visited, this gives List<*>.
                val w_computedType: ResolvedType = when (w_substitution) {
                    is RangeType -> {
                        // For a flexible range, the lower and upper ends are rewritten separately
                        // and then rejoined with TypeOps.rangeOf.
                        var b = w_substitution.lower
                        val projections = b.typeConstructor()
                        if (projections.getParameters().isNotEmpty() && projections.classifier() != null) {
                            val types = projections.getParameters().map { parameter: TypeParam ->
                                val result = bound.arguments()
                                var getResultType = ListHelpers.getOrNull(parameter.getIndex(), result) as ExtensionDefaults?
                                val visited = options != null && options.contains(parameter)
                                if (getResultType == null || visited || substitutor.substitution().getProjection(
                                        getResultType.type()
                                    ) == null
                                ) {
                                    getResultType = StarArgument(parameter)
                                }
                                getResultType
                            }
                            b = TypeOps.replaceArguments(b, types, null, 2)
                        }
                        var c = w_substitution.upper
                        val projections1 = c.typeConstructor()
                        if (projections1.getParameters().isNotEmpty() && projections1.classifier() != null) {
                            val types = projections1.getParameters().map { parameter: TypeParam ->
                                val result = bound.arguments()
                                var getResultType = ListHelpers.getOrNull(parameter.getIndex(), result) as ExtensionDefaults?
                                val visited = options != null && options.contains(parameter)
                                if (getResultType == null || visited || substitutor.substitution().getProjection(getResultType.type()) == null) {
                                    getResultType = StarArgument(parameter)
                                }
                                getResultType
                            }
                            c = TypeOps.replaceArguments(c, types, null, 2)
                        }
                        TypeOps.rangeOf(b, c)
                    }
                    is PlainType -> {
                        if (w_substitution.typeConstructor().getParameters().isNotEmpty() && w_substitution.typeConstructor().classifier() != null) {
                            val types = w_substitution.typeConstructor()
                                .getParameters().map { parameter: TypeParam ->
                                    val result = bound.arguments()
                                    var getResultType = ListHelpers.getOrNull(parameter.getIndex(), result) as ExtensionDefaults?
                                    val visited = options != null && options.contains(parameter)
                                    if (getResultType == null || visited || substitutor.substitution().getProjection(getResultType.type()) == null) {
                                        getResultType = StarArgument(parameter)
                                    }
                                    getResultType
                                }
                            TypeOps.replaceArguments(w_substitution, types, null, 2)
                        } else {
                            w_substitution
                        }
                    }
                    else -> throw UnmatchedBranchException(0)
                }
                // The bound is substituted in OUT position, after TypeOps.carryEnhancement has
                // been applied to the computed type and the unwrapped original.
                val boundVariance = Variance.OUT_VARIANCE
                val newType = substitutor.substitute(TypeOps.carryEnhancement(w_computedType, w_substitution), boundVariance)
                typeSet.add(newType)
            } else if (w_clazzifier is TypeParam) {
                val attrOptions = typeAttr.visited
                // A type parameter already in visited is not expanded again and yields the default
                // type instead.
                if (attrOptions != null && attrOptions.contains(w_clazzifier)) {
                    typeSet.add(this.getDefaultType(typeAttr))
                } else {
                    val typeParamArayType = w_clazzifier.getUpperBounds()
                    typeSet.addAll(computeUpperBounds(substitutor, typeParamArayType, typeAttr))
                }
            }
        }

        return SetHelpers.build(typeSet)
    }

    /**
     * Uses the attribute's default type with its arguments replaced; when it is missing or the
     * replacement returns null, falls back to the lazily created FailedType held in service.
     */
    fun getDefaultType(typeAttr: ErasureAttrs): ResolvedType {
        val defaultType = typeAttr.defaultType
        if (defaultType != null) {
            val replaced = TypeReplacer.replaceArgs(defaultType)
            if (replaced != null) {
                return replaced
            }
        }
        return ((service as LazyValue).value) as FailedType
    }
}
