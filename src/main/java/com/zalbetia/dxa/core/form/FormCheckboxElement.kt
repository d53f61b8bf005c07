/*
 * Tracks a CheckBox: init installs the shared focus timing, and enableListeners adds a
 * check-change listener that records the first change on the FieldView.
 */
package com.zalbetia.dxa.core.form

import android.view.View
import android.widget.CheckBox
import com.zalbetia.dxa.common.entity.FieldView
import com.zalbetia.dxa.common.log.DXALogger

internal class FormCheckboxElement(view: View, fieldView: FieldView, private val logger: DXALogger) :
    BaseFormElement<String>(view, fieldView, logger) {

    init {
        logger.log(getMessage("FormCheckbox-init"))
        enableFocusChangeListener()
    }

    override fun enableListeners() {
        enableOnCheckedChangeListener()
    }

    private fun enableOnCheckedChangeListener() {
        (view as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            logger.log(getMessage("enableOnCheckedChangeListener", mapOf("${fieldView.s} isChecked" to isChecked.toString())))
            // Runs only while de is still 0: with st at 1000 and a change at 1800, ti grows by 800
            // and de becomes 800.
            if (fieldView.de == 0L) {
                fieldView.`et` = System.currentTimeMillis()
                fieldView.ti += (fieldView.et - fieldView.st)
                fieldView.de = System.currentTimeMillis() - fieldView.st
            }
        }
    }
}
