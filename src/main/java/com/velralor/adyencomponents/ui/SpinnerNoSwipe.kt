package com.velralor.adyencomponents.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/** The card screen's country picker. */
class SpinnerNoSwipe(context: Context, attrs: AttributeSet?) : AppCompatSpinner(context, attrs)
