/*
 * Tracks a SeekBar: init installs the shared focus timing, and enableListeners adds a progress
 * listener through the afterProgressChanged extension that records the first change on the
 * FieldView.
 */
package com.zalbetia.dxa.core.form

import android.view.View
import android.widget.SeekBar
import com.zalbetia.dxa.common.entity.FieldView
import com.zalbetia.dxa.common.extensions.afterProgressChanged
import com.zalbetia.dxa.common.log.DXALogger

internal class FormSeekBarElement(view: View, fieldView: FieldView, private val logger: DXALogger) : BaseFormElement<String>(view, fieldView, logger) {

    init {
        logger.log(getMessage("FormSeekBar-init"))
        enableFocusChangeListener()
    }

    override fun enableListeners() {
        enableOnSeekBarChangeListener()
    }

    private fun enableOnSeekBarChangeListener() {
        logger.log(getMessage("enableOnSeekBarChangeListener"))
        with(view as SeekBar) {
            afterProgressChanged { progress ->
                logger.log(getMessage("enableOnSeekBarChangeListener", mapOf("${fieldView.s} progress" to progress.toString())))
                // Only while de is 0: et is stamped, ti grows by et - st and de takes the same
                // span, so st 2000 and a move at 2600 add 600 to ti and set de to 600.
                if (fieldView.de == 0L) {
                    fieldView.`et` = System.currentTimeMillis()
                    fieldView.ti += (fieldView.et - fieldView.st)
                    fieldView.de = System.currentTimeMillis() - fieldView.st
                }
            }
        }
    }
}
