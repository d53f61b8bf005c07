/*
 * Acts as a data source that subscribes itself to a producer on construction, then receives
 * results, failures and progress through a kind-0 ProducerStepConsumer. When kind is 0, results
 * are ResourceReferences: each is cloned on read and closed on dispose.
 */
package app.pipeline

import com.facebook.imagepipeline.producers.A_2
import com.facebook.imagepipeline.producers.U_2
import com.facebook.imagepipeline.producers.V_2
import com.facebook.imagepipeline.producers.Z_2
import com.facebook.imagepipeline.producers.c_2
import com.facebook.imagepipeline.producers.e_2
import datasource.BaseDataSource
import references.ResourceReference
import trace.Tracing

class DecodingConsumer(
    producer: U_2,
    @JvmField val context: Z_2,
    @JvmField val listener: A_2,
    @JvmField val kind: Int,
) : BaseDataSource() {

    init {
        Tracing.isTracing()
        extras = context.f
        Tracing.isTracing()
        listener.j(context)
        Tracing.isTracing()
        // Subscribes last, after extras and the listener call are set up.
        producer.b(ProducerStepConsumer(0, this), context)
    }

    override fun disposeResult(result: Any?) {
        when (kind) {
            0 -> {
                ResourceReference.closeSafely(result as ResourceReference?)
            }
        }
    }

    override fun close(): Boolean {
        // Only the close call that super accepts goes on to notify the listener and context.
        if (!super.close()) {
            return false
        }
        if (!hasDelegate()) {
            val consumer: A_2 = listener
            val producerContext: e_2 = context
            consumer.f(producerContext)
            producerContext.e()
        }
        return true
    }

    override fun getResult(): Any? =
        when (kind) {
            0 -> {
                ResourceReference.cloneOrNull(super.getResult() as ResourceReference?)
            }
            else -> {
                super.getResult()
            }
        }

    fun forwardResult(payload: Any?, producerFlags: Int, producerContext: V_2) {
        val isLast = c_2.a(producerFlags)
        // Calls listener.d only for a result that was accepted and flagged last by c_2.a.
        if (setResult(payload, isLast, (producerContext as e_2).f) && isLast) {
            listener.d(context)
        }
    }
}
