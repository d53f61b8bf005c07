// Stand-in for the consent SDK's list adapters that MultiActionClickListener serves: the click
// callbacks they were built with, the illustration list's context and styling, and the single
// choice list's selected box.
package com.lansano.otpublishers.headless.UI.adapter

import android.content.Context
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration

class ConsentItemAdapter(val onItemClick: (String) -> Unit)

class OptionsAdapter(val onOptionClick: (String) -> Unit)

class FilterAdapter(val onItemClick: (String) -> Unit)

class IllustrationAdapter(val context: Context, val oTConfiguration: OTConfiguration?, val illustrationProperties: Any?)

class SingleChoiceAdapter {
    var selectedCheckBox: CheckBox? = null
}

class ChoiceViewHolder(val checkboxImageView: CheckBox) : RecyclerView.ViewHolder(checkboxImageView)
