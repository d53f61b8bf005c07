/*
 * Tracks a Switch or SwitchCompat: init installs the shared focus timing, and enableListeners adds
 * a check-change listener that records the first toggle on the FieldView the same way the checkbox
 * and seek bar elements do.
 */
package com.zalbetia.dxa.core.form

import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import androidx.appcompat.widget.SwitchCompat
import com.zalbetia.dxa.common.entity.FieldView
import com.zalbetia.dxa.common.enums.FormWidgetsElementType
import com.zalbetia.dxa.common.log.DXALogger

internal class FormSwitchElement(view: View, fieldView: FieldView, private val logger: DXALogger) : BaseFormElement<String>(view, fieldView, logger) {

    init {
        logger.log(getMessage("FormSwitch-init"))
        enableFocusChangeListener()
    }

    override fun enableListeners() {
        enableOnCheckedChangeListener()
    }

    // SwitchCompat and Switch are told apart by the view's class name
     fun enableOnCheckedChangeListener() {
        // Null when the class has no simple name, and the !! below then throws unless view is a
        // SwitchCompat.
        val isSwitchCompat = view::class.simpleName?.lowercase()?.contains(FormWidgetsElementType.SWITCH_COMPAT.value)

        // Both casts yield a CompoundButton, so one listener serves either type.
        val widget : CompoundButton = if(view is SwitchCompat || isSwitchCompat!!) view as SwitchCompat else view as Switch

        widget.setOnCheckedChangeListener { _, isChecked ->
            logger.log(getMessage("enableOnCheckedChangeListener", mapOf("${fieldView.s} isChecked" to isChecked.toString())))
            if (fieldView.de == 0L) {
                fieldView.`et` = System.currentTimeMillis()
                fieldView.ti += (fieldView.et - fieldView.st)
                fieldView.de = System.currentTimeMillis() - fieldView.st
            }
        }
    }
}
