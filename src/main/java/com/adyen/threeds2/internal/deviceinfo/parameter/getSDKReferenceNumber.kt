package com.adyen.threeds2.internal.deviceinfo.parameter

/** A device parameter: collects its one value each time it is asked. */
abstract class getSDKReferenceNumber {
    abstract fun getDeviceData(): DeviceParameterResult
}

typealias DeviceParameter = getSDKReferenceNumber
