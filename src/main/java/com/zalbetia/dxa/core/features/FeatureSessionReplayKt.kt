@file:JvmName("FeatureSessionReplayKt")

package com.zalbetia.dxa.core.features

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Shared across all replays; only ToBitmapCacheCollector writes these, and readers use the
 * read-only views below.
 */
internal val originalBitmap = MutableStateFlow(OriginalBitmap())

internal val scaledBitmap = MutableStateFlow(ScaledBitmap())

/**
 * Starts at 1f so readers get a neutral ratio before any value is set.
 */
internal val devicePixelRatioFlow = MutableStateFlow(1f)

val originalBitmapFlow: StateFlow<OriginalBitmap> = originalBitmap
val scaledBitmapFlow: StateFlow<ScaledBitmap> = scaledBitmap
internal val devicePixelRatio: StateFlow<Float> = devicePixelRatioFlow

/** Size of the last screenshot as captured. */
data class OriginalBitmap(val width: Int = 0, val height: Int = 0)

/** Size of the last screenshot as scaled for upload. */
data class ScaledBitmap(val width: Int = 0, val height: Int = 0)
