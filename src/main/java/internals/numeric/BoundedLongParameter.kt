/*
 * Reads a number from a NumberSource and reports it as a LongValue when it falls in the range
 * checked below, otherwise as a NULL_OR_BLANK failure. Both public constructors end in the private
 * one with a DefaultNumberSource, so source is fixed for each instance. counter and scratch live
 * in the companion and are shared by all instances.
 */
package internals.numeric

import android.widget.ExpandableListView

import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber

class BoundedLongParameter private constructor(private val source: NumberSource) : getSDKReferenceNumber() {

    constructor(b: Byte) : this(DefaultNumberSource())

    constructor() : this(b = 0)

    class Marker private constructor() {
        constructor(b: Byte) : this()
    }

    companion object {
        private var seed: Long = 0L
        private var counter: Int = 1
        private var scratch: Int = 0

        init {
            initSeed()
            ExpandableListView.getPackedPositionType(0L)
            Marker(0)

            scratch = (counter + 51) % 128
        }

        @JvmStatic
        fun initSeed() {
            seed = -8573446448984563988L
        }
    }

    override fun getDeviceData(): DeviceParameterResult {
        scratch = (counter + 91) % 128
        var number: Number? = source.read()
        // A null from source.read() throws NullPointerException here. toLong truncates a
        // fractional value toward zero, so 840.9 passes the range check and is reported as 840.
        val longValue = number!!.toLong()
        // Only values in [-720, 841) are reported
        if (-720L <= longValue) {
            val step = scratch + 69
            var next = step % 128
            counter = next
            if (step % 2 == 0) {
                val trap = 20 / 0
                if (longValue >= 841L) {
                    number = null
                } else {
                    next += 121
                    scratch = next % 128
                }
            } else if (longValue >= 841L) {
                number = null
            } else {
                next += 121
                scratch = next % 128
            }
        } else {
            number = null
        }
        // number is cleared above for out-of-range values, so -721 or 841 end in the failure
        // below, while 840 returns LongValue(840).
        if (number != null) {
            val step = scratch + 33
            counter = step % 128
            if (step % 2 == 0) {
                val value = DeviceParameterResult.Success.LongValue(number.toLong())
                val trap = 2 / 0
                return value
            }
            return DeviceParameterResult.Success.LongValue(number.toLong())
        }
        return DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
    }
}
