// Stand-in for the consent SDK's UI helper: inflates its views, sets texts, colours switches,
// aligns text, labels switches for accessibility and hands consent events to the UI listener.
package com.lansano.otpublishers.headless.Internal.Helper

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.dispatch2.ConsentEventData
import com.lansano.otpublishers.headless.Internal.Event.EventLogger
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import sheet.SheetDialog

class AlignmentHelper(val kind: Int) {
    fun getOTView(context: Context, inflater: LayoutInflater, container: ViewGroup?, layoutId: Int): View =
        inflater.inflate(layoutId, container, false)

    fun resizeDialog(activity: Activity?, dialog: SheetDialog?) {
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun setText(context: Context, view: TextView, text: String?) {
        view.text = text
    }

    /** Empty colours leave that part of the switch as it is. */
    fun setSwitchColors(context: Context, view: SwitchCompat, trackColor: String, thumbColor: String) {
        if (trackColor.isNotEmpty()) view.trackDrawable?.setTint(Color.parseColor(trackColor))
        if (thumbColor.isNotEmpty()) view.thumbDrawable?.setTint(Color.parseColor(thumbColor))
    }

    fun dispatchEvent(data: ConsentEventData, listener: EventLogger?) {
        if (listener == null) OTLogger.c("OneTrust", 6, "Error on sending UI events, listener set was found to be null.")
        else listener.onEvent(data)
    }

    companion object {
        /** 22 for a light theme, 11 for night mode. */
        @JvmStatic
        fun getThemeMode(context: Context, configuration: OTConfiguration?): Int =
            if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) 11 else 22

        @JvmStatic
        fun setTextAlignment(view: TextView, alignment: String?) {
            when (alignment) {
                "left" -> view.gravity = Gravity.START
                "center" -> view.gravity = Gravity.CENTER_HORIZONTAL
                "right" -> view.gravity = Gravity.END
            }
        }

        @JvmStatic
        fun alignSwitchLabel(context: Context?, view: SwitchCompat, name: String?, label: String?) {
            view.contentDescription = listOfNotNull(name, label).joinToString(" ")
        }
    }
}
