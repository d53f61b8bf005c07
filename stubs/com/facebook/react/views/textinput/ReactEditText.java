// Stand-in for React Native's ReactEditText: the edit text that React Native's TextInput renders to.
package com.facebook.react.views.textinput;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

public class ReactEditText extends AppCompatEditText {
  public ReactEditText(Context context) {
    super(context);
  }
}
