package com.adyen.threeds2.internal.deviceinfo.parameter

/** What collecting one device parameter gave: its value, or why there is none. */
sealed class DeviceParameterResult {

    sealed class Success(val value: Any?) : DeviceParameterResult() {
        class StringValue(value: String) : Success(value)
        class StringsListValue(value: List<String>) : Success(value)
        class BooleanValue(value: Boolean?) : Success(value)
        class IntValue(value: Int) : Success(value)
        class LongValue(value: Long) : Success(value)
        class FloatValue(value: Float) : Success(value)
    }

    class Failure(val reason: Reason) : DeviceParameterResult() {
        /** The EMV 3DS device-information codes for a parameter that is not sent. */
        enum class Reason(val code: String) {
            RESTRICTED("RE01"),
            UNSUPPORTED_OR_DEPRECATED("RE02"),
            MISSING_PERMISSION("RE03"),
            NULL_OR_BLANK("RE04")
        }
    }
}
