/*
 * Tracks a RadioButton: init installs the shared focus timing, and its click listener only logs,
 * so this widget's FieldView timings come only from the focus listener and de is never set here.
 */
package com.zalbetia.dxa.core.form

import android.view.View
import android.widget.RadioButton
import com.zalbetia.dxa.common.entity.FieldView
import com.zalbetia.dxa.common.log.DXALogger

internal class FormRadioButtonElement(view: View, fieldView: FieldView, private val logger: DXALogger) : BaseFormElement<String>(view, fieldView, logger) {

    init {
        logger.log(getMessage("FormRadioButton-init"))
        enableFocusChangeListener()
    }

    override fun enableListeners() {
        enableClickListener()
    }

    private fun enableClickListener() {
        logger.log(getMessage("enableClickListener"))
        (view as RadioButton).setOnClickListener {
            logger.log(getMessage("${fieldView.s} clicked"))
        }
    }
}
