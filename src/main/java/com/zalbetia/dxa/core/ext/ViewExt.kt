package com.zalbetia.dxa.core.ext

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.textfield.TextInputLayout
import com.zalbetia.dxa.common.log.DXALogger
import k5.FragmentHostState
import app.ui.ScreenshotHelper

/**
 * Checks whether the [View] is Button
 *
 * @return true when the [View] is Button otherwise false
 */
internal fun View.isButton(): Boolean = this is ImageButton || this is Button

/**
 * Checks whether the [View] is Image
 *
 * @return true when the [View] is Image otherwise false
 */
internal fun View.isImage(): Boolean = this is ImageView && !isButton()

/**
 * Checks whether the [View] is InputText
 *
 * @return true when the [View] is InputText otherwise false
 */
internal fun View.isInputText() = this is EditText || this is TextInputLayout

/**
 * Checks whether the [View] is Progress
 *
 * @return true when the [View] is Progress otherwise false
 */
internal fun View.isProgress(): Boolean = this is ProgressBar

/**
 * Checks whether the [View] is ScrollableView
 *
 * @return true when the [View] is ScrollableView otherwise false
 */
internal fun View.isScrollableView() = this is ScrollView ||
    this is NestedScrollView ||
    this is HorizontalScrollView ||
    this is ListView ||
    this is GridView ||
    this is RecyclerView ||
    this is ViewPager ||
    this is FragmentHostState

/**
 * Checks whether the [View] is Text
 *
 * @return true when the [View] is Text otherwise false
 */
internal fun View.isText(): Boolean = this is TextView && !isInputText() && !isButton() && !isProgress()

/**
 * Checks whether the [View] is WebView
 *
 * @return true when the [View] is WebView otherwise false
 */
internal fun View.isWebView() = this is WebView

/**
 * Checks whether the [View] is All
 *
 * @return true when the [View] is All otherwise false
 */
internal fun View.isAll() = isButton() || isImage() || isInputText() || isProgress() || isText() || isWebView()

/**
 * Take a screenshot of a [View]
 *
 * @return A [Bitmap] related to the view screenshot
 */
fun View.takeScreenshot(): Bitmap? {
    // Any capture failure is logged and turned into null, so callers must handle a missing
    // screenshot.
    return try {
        ScreenshotHelper.capture(this)
    } catch (e: Exception) {
        DXALogger.default.log("oops something goes wrong while calling takeScreenshot", e)
        return null
    }
}
