package com.zalbetia.dxa.common.extensions

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.SeekBar
import com.zalbetia.dxa.common.enums.CustomerConsentType
import java.security.MessageDigest

/** Analytics is collected unless the customer refused all tracking. */
fun CustomerConsentType.acceptAnalytics(): Boolean = this != CustomerConsentType.NONE

fun CustomerConsentType.acceptAnalyticsAndRecording(): Boolean = this == CustomerConsentType.ANALYTICS_AND_RECORDING

/** Lowercase hex MD5 of the UTF-8 text. */
fun String.toMD5Hash(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray()).joinToString("") { "%02x".format(it) }

fun Context.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

fun Context.getScreenHeight(): Int = resources.displayMetrics.heightPixels

/** The trimmed name, or null when nothing is left. */
val String.validScreenName: String? get() = trim().ifEmpty { null }

/** Calls [block] with the new text and the watcher after each change. */
fun EditText.afterTextChanged(block: (String, TextWatcher) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = block(s.toString(), this)
    })
}

/** Calls [block] when the keyboard action [actionId] is pressed; the action still goes on. */
fun EditText.onAction(actionId: Int, block: () -> Unit) {
    setOnEditorActionListener { _, id, _ ->
        if (id == actionId) block()
        false
    }
}

fun SeekBar.afterProgressChanged(block: (Int) -> Unit) {
    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = block(progress)
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    })
}
