// Stand-in for the consent SDK's shrinker-named UI helper d_2: the theme mode (w) and a button's
// background from its colour, border colour, border width and radius (O); the screen's height or
// width (x).
package com.lansano.otpublishers.headless.Internal.Helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;
import com.lansano.otpublishers.headless.Internal.a_2;
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.lansano.otpublishers.headless.UI.UIProperty.b_2;

public final class d_2 {
  private d_2() {}

  public static int x(Activity activity, boolean height) {
    return height ? activity.getResources().getDisplayMetrics().heightPixels : activity.getResources().getDisplayMetrics().widthPixels;
  }

  public static int w(Context context, OTConfiguration configuration) {
    return AlignmentHelper.getThemeMode(context, configuration);
  }

  public static void O(Context context, Button button, b_2 property, String color, String borderColor) {
    GradientDrawable background = new GradientDrawable();
    if (!a_2.m(color)) background.setColor(Color.parseColor(color));
    if (!a_2.m(borderColor)) background.setStroke(Integer.parseInt(property.h), Color.parseColor(borderColor));
    if (!a_2.m(property.i)) background.setCornerRadius(Float.parseFloat(property.i));
    button.setBackground(background);
  }
}
