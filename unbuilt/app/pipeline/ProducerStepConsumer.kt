/*
 * Routes the four producer callbacks, d, f, h and j, according to kind. Kind 0 drives a
 * DecodingConsumer: d checks that it is closed, f records a failure, h forwards results and j sets
 * progress. Every other kind hands the same events to a P_2, passing itself so the P_2 knows which
 * consumer is calling, and brackets each call with Tracing.isTracing in try/finally.
 */
package app.pipeline

import com.facebook.imagepipeline.producers.P_2
import com.facebook.imagepipeline.producers.Z_2
import com.facebook.imagepipeline.producers.c_2
import com.facebook.imagepipeline.producers.e_2
import java.io.Closeable
import references.ResourceReference
import state.TriState
import trace.Tracing
import util.RandomAccessSamples

/**
 * Kind 0 forwards producer events to a [DecodingConsumer]; any other kind forwards them to a [P_2].
 */
class ProducerStepConsumer(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : c_2() {
    override fun d() {
        when (kind) {
            0 -> {
                val step = target as DecodingConsumer
                // Checks under the data source's lock, so the closed flag is read consistently.
                synchronized(step) {
                    RandomAccessSamples.checkState(step.isClosed())
                }
            }
            else -> {
                try {
                    Tracing.isTracing()
                    val multiplexer = target as P_2
                    synchronized(multiplexer) {
                        // Only the consumer currently attached may cancel.
                        if (multiplexer.g !== this) {
                            return
                        }
                        // Clears g, f and c under the lock, passing c to P_2.b before dropping it.
                        // i(TriState.UNSET) then runs outside the lock.
                        multiplexer.g = null
                        multiplexer.f = null
                        P_2.b(multiplexer.c)
                        multiplexer.c = null
                    }
                    multiplexer.i(TriState.UNSET)
                } finally {
                    Tracing.isTracing()
                }
            }
        }
    }

    override fun f(throwable: Throwable) {
        when (kind) {
            0 -> {
                val step = target as DecodingConsumer
                val producerContext: e_2 = step.context
                // The listener hears of the failure only if setFailure accepted it.
                if (step.setFailure(throwable, producerContext.f)) {
                    step.listener.h(producerContext, throwable)
                }
            }
            else -> {
                try {
                    Tracing.isTracing()
                    (target as P_2).f(this, throwable)
                } finally {
                    Tracing.isTracing()
                }
            }
        }
    }

    override fun h(isLast: Int, value: Any?) {
        when (kind) {
            0 -> {
                val step = target as DecodingConsumer
                val producerContext: Z_2 = step.context
                when (step.kind) {
                    // A kind-0 DecodingConsumer receives the result of cloneOrNull; other kinds
                    // receive the value unchanged.
                    0 -> step.forwardResult(ResourceReference.cloneOrNull(value as ResourceReference?), isLast, producerContext)
                    else -> step.forwardResult(value, isLast, producerContext)
                }
            }
            else -> {
                // A value that is not Closeable throws ClassCastException here, before tracing
                // starts.
                val result = value as Closeable?
                try {
                    Tracing.isTracing()
                    (target as P_2).g(this, result, isLast)
                } finally {
                    Tracing.isTracing()
                }
            }
        }
    }

    override fun j(progress: Float) {
        when (kind) {
            0 -> {
                val step = target as DecodingConsumer
                step.setProgress(progress)
            }
            else -> {
                try {
                    Tracing.isTracing()
                    (target as P_2).h(this, progress)
                } finally {
                    Tracing.isTracing()
                }
            }
        }
    }
}
