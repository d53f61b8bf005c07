/*
 * Adapts a ValueReference to FloatSource by reading the reference and converting the value to
 * Float, with equality and hashing based on the wrapped reference.
 */
package ui.compose

import kotlin.jvm.internal.FunctionAdapter
import references.ValueReference

class FloatSupplierAdapter(
    private val getter: ValueReference
) : FloatSource, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = getter

    override fun equals(other: Any?): Boolean {
        // Two adapters are equal when their delegates are equal, whatever their concrete classes
        // are.
        if (other is FloatSource && other is FunctionAdapter) {
            return getter == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getter.hashCode()

    override fun invoke(): Float {
        val glassNumber = getter.get()
        // The cast throws if the value is not a Number; an Int 3, for example, yields 3.0f.
        return (glassNumber as Number).toFloat()
    }
}
