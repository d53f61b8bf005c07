/*
 * Tracks an EditText: init installs the shared focus timing, and enableListeners adds a
 * text-change listener and a Done-action listener. Both listeners share the de == 0 guard, so
 * whichever fires first sets de and the other then only logs; the text listener also records its
 * TextWatcher in the map passed in, keyed by the field's s.
 */
package com.zalbetia.dxa.core.form

import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.zalbetia.dxa.common.entity.FieldView
import com.zalbetia.dxa.common.extensions.afterTextChanged
import com.zalbetia.dxa.common.extensions.onAction
import com.zalbetia.dxa.common.log.DXALogger

internal class FormEditTextElement(view: View, fieldView: FieldView, private val textWatcherMap: MutableMap<String?, TextWatcher>, private val logger: DXALogger) :
    BaseFormElement<String>(view, fieldView, logger) {
    init {
        logger.log(getMessage("FormEditTextElement-init"))
        enableFocusChangeListener()
    }

    override fun enableListeners() {
        enableAfterTextChangedListener()
        enableEditorActionListener()
    }

    private fun enableAfterTextChangedListener() {
        with(view as EditText) {
            afterTextChanged { text, textWatcher ->
                logger.log(getMessage("enableAfterTextChangedListener", mapOf("text" to text)))
                if (fieldView.de == 0L) {
                    // Stored only on the first qualifying change; s!! throws if s is null.
                    textWatcherMap[fieldView.s!!] = textWatcher
                    logger.log(getMessage("enableAfterTextChangedListener", mapOf("textWatcherMap" to textWatcherMap.toString())))
                    logger.log(getMessage("enableAfterTextChangedListener", mapOf("fieldView" to fieldView.s.toString()), otherText = "Setting delay for"))
                    // de is the time since st, e.g. st 1000 and a change at 1250 give 250; unlike
                    // the toggle widgets, ti and et are left to the focus listener.
                    fieldView.de = System.currentTimeMillis() - fieldView.st
                }
            }
        }
    }

    private fun enableEditorActionListener() {
        logger.log(getMessage("enableEditorActionListener"))
        with(view as EditText) {
            onAction(EditorInfo.IME_ACTION_DONE) {
                if (fieldView.de == 0L) {
                    logger.log(getMessage("enableEditorActionListener", mapOf("fieldView" to fieldView.s.toString()), otherText = "Setting delay for "))
                    fieldView.de = System.currentTimeMillis() - fieldView.st
                }
            }
        }
    }
}
