/*
 * Wraps a Rect as a two-int function that shifts it by relative x and y deltas.
 */
package com.zalbetia.dxa.core.features

import android.graphics.Rect

internal class RectOffsetFunction(
    private val rect: Rect
) : (Int, Int) -> Unit {

    override fun invoke(p1: Int, p2: Int) {
        rect.offset(p1, p2)
    }
}
