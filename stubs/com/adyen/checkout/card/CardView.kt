// Stand-in for the checkout library's CardView, which attaches to the renamed card.CardComponent: the
// card number, expiry date (MM/YY) and security code fields, each change handed to the component.
package com.adyen.checkout.card

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import card.CardComponent

class CardView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
  private val fields = listOf("Card number", "Expiry date", "Security code").map { label ->
    EditText(context).also { it.hint = label; addView(it) }
  }

  init {
    orientation = VERTICAL
  }

  fun attach(component: CardComponent, owner: LifecycleOwner) {
    fields.forEach {
      it.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
          component.inputDataChanged(fields[0].text.toString(), fields[1].text.toString(), fields[2].text.toString())
        }
      })
    }
  }
}
