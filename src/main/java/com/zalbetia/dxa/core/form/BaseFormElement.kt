/*
 * Gives each wrapped form view a focus listener that stamps timings on its FieldView, plus a
 * log-message builder that the widget subclasses share. Subclasses call enableFocusChangeListener
 * from init and add their own widget listeners in enableListeners, which does nothing here, as
 * does removeListeners.
 */
package com.zalbetia.dxa.core.form

import android.view.View
import com.zalbetia.dxa.common.entity.FieldView
import com.zalbetia.dxa.common.extensions.hasFormElementType
import com.zalbetia.dxa.common.log.DXALogger

internal open class BaseFormElement<T>(
    val view: View,
    val fieldView: FieldView,
    private val logger: DXALogger
) {

    /**
     * Items and otherText are appended only when items is non-empty, e.g. ("x", mapOf("a" to 1),
     * "hi") gives "... ::x method called -> hi a: 1 | ".
     */
    fun getMessage(methodName: String, items: Map<String, Any> = mutableMapOf(), otherText: String = ""): String {
        var message = "📋 FeatureFormAnalytics::$methodName method called"
        if (items.isNotEmpty()) {
            message += " -> $otherText "
            items.forEach {
                message += "${it.key}: ${it.value} | "
            }
        }
        return message
    }

    open fun enableListeners() {
        //Not implemented implicitly
    }

     fun enableFocusChangeListener() {
        logger.log(getMessage("enableFocusChangeListener"))
        view.setOnFocusChangeListener { _, hasFocus ->
            logger.log(getMessage("enableFocusChangeListener", mapOf("${fieldView.s} focusChange" to hasFocus, "type" to view.hasFormElementType())))
            if (hasFocus) {
                fieldView.apply {
                    st = System.currentTimeMillis()
                    `in` += 1
                }
            } else {
                fieldView.apply {
                    et = System.currentTimeMillis()
                    // Each focus loss adds et - st to ti, so st 1000 and a loss at 1500 add 500.
                    ti += (et - st)
                }
            }
        }
    }

    open fun removeListeners() {
        //Not implemented implicitly
    }
}
