package com.zalbetia.dxa.core.ext

import android.graphics.Bitmap

/**
 * Get the screen size
 * @return the screen resolution
 *
 **/
val Bitmap.screenSize: String
    get() {
        // Produces "widthxheight" in pixels, for example a 1080 by 1920 bitmap gives "1080x1920".
        return "${this.width}x${this.height}"
    }

/**
 *
 * Scale bitmap to max size 896 pixels
 */
fun Bitmap.scale(): Bitmap {
    // The longer side becomes 896 and the other keeps the ratio with integer division, so
    // 1080x1920 becomes 504x896; a square bitmap takes the else branch and becomes 896x896.
    return Bitmap.createScaledBitmap(
        this,
        if (this.width > this.height) 896 else (this.width * 896 / this.height),
        if (this.width > this.height) (this.height * 896 / this.width) else 896,
        true
    )
}
