/*
 * Holds the latest SamplingResult, starting from a default one so get never returns null, and each
 * put replaces it.
 */
package com.zalbetia.dxa.core.sampling

import com.zalbetia.dxa.common.internal.models.SamplingResult

class SamplingResultStore {
    private var samplingResult: SamplingResult = SamplingResult()

    fun put(samplingResult: SamplingResult) {
        this.samplingResult = samplingResult
    }

    fun get(): SamplingResult {
        return samplingResult
    }
}
