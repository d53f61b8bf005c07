/*
 * Stress thresholds over a screen's samples. CPU and memory are flagged if any sample crosses, and
 * battery looks only at the first sample. For example, c = 3.0 on 4 cores gives 75%, which is at
 * least 70 and flags.
 */
@file:JvmName("MonitorAppPerformanceKt")

package com.zalbetia.dxa.core.performance

import com.zalbetia.dxa.common.entity.Performance

fun List<Performance>.isHighCpuUsage(numberOfCores: Int): Boolean {
    if (isEmpty()) {
        return false
    }

    return any { performance ->
        ((performance.c / numberOfCores * 100) >= 70f)
    }
}

fun List<Performance>.isHighMemoryUsage(maxJvmMemory: Float): Boolean {
    if (isEmpty()) {
        return false
    }

    return any { performance ->
        ((performance.m / maxJvmMemory * 100) >= 80f)
    }
}

fun List<Performance>.isLowBatteryLevel(): Boolean {
    // -1 marks an unknown battery level and never counts as low.
    if (isEmpty() || first().b == -1f) {
        return false
    }

    return ((first().b * 100) <= 10f)
}
