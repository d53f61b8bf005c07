package com.zalbetia.dxa.core.event

/**
 * Represents a basic touch event.
 *
 * @property x touch X coordinate
 * @property y touch Y coordinate
 * @property action touch action
 */
internal data class BasicTouchEvent(
    val x: Int,
    val y: Int,
    val action: String
)
