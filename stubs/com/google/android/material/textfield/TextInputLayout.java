// Stand-in for Material Components' TextInputLayout (the analytics SDK only checks a view's type):
// Material's resources need constraintlayout's, which Debian's aapt rejects.
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
  public TextInputLayout(Context context) {
    super(context);
  }
}
