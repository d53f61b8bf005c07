/*
 * Wraps a Rect as a two-int function that moves its top-left corner to absolute coordinates while
 * keeping its size.
 */
package com.zalbetia.dxa.core.features

import android.graphics.Rect

internal class RectOffsetToFunction(
    private val rect: Rect
) : (Int, Int) -> Unit {

    override fun invoke(p1: Int, p2: Int) {
        rect.offsetTo(p1, p2)
    }
}
