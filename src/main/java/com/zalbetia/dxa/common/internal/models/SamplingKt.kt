@file:JvmName("SamplingKt")

package com.zalbetia.dxa.common.internal.models

import com.zalbetia.dxa.common.enums.SamplingFlag
import com.zalbetia.dxa.common.enums.SamplingMethod

/**
 * Converts a raw value into a [SamplingFlag], falling back to [SamplingFlag.UNEXPECTED] when it is out of range
 */
internal fun Long.toSamplingFlag(): SamplingFlag {
    // toInt keeps only the low 32 bits, so a large Long can wrap into a small in-range value
    // before the checks run.
    return this.toInt().takeIf {
        // Both checks must pass. The value has to be a real ordinal and also lie between
        // SERVER_DECISION and SERVER_OUT_OFF_SAMPLE, so flags outside that span map to UNEXPECTED.
        it in SamplingFlag.entries.toTypedArray().indices && it in SamplingFlag.SERVER_DECISION.value..SamplingFlag.SERVER_OUT_OFF_SAMPLE.value
    }?.let { SamplingFlag.entries[it] } ?: SamplingFlag.UNEXPECTED
}

/**
 * Converts a raw value into a [SamplingMethod], falling back to [SamplingMethod.UNEXPECTED] when it is out of range
 */
internal fun Long.toSamplingMethod(): SamplingMethod {
    return this.toInt().takeIf {
        // Only ordinals from RANDOM through PURPOSEFUL are accepted. Anything else, including a
        // negative value, gives UNEXPECTED.
        it in SamplingMethod.entries.toTypedArray().indices && it in SamplingMethod.RANDOM.value..SamplingMethod.PURPOSEFUL.value
    }?.let { SamplingMethod.entries[it] } ?: SamplingMethod.UNEXPECTED
}
