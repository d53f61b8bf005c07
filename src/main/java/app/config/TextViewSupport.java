package app.config;

import android.graphics.Paint;
import android.icu.text.DecimalFormatSymbols;
import android.os.Build;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import textparams.TextLayoutParams;
import widgets.ActionModeCallbackWrapper;
import compat.api.DisplayApiHelper;

public abstract class TextViewSupport {
    /**
     * Builds the text layout parameters for measuring; API 28 and later read them directly from
     * the view.
     */
    public static TextLayoutParams createTextLayout(AppCompatTextView appCompatTextView) {
        TextDirectionHeuristic textDirectionHeuristic;
        if (Build.VERSION.SDK_INT >= 28) {
            return new TextLayoutParams(DisplayApiHelper.getTextMetricsParams(appCompatTextView));
        }
        TextPaint textPaint = new TextPaint(appCompatTextView.getPaint());
        int breakStrategy = appCompatTextView.getBreakStrategy();
        int hyphenationFrequency = appCompatTextView.getHyphenationFrequency();
        // Password fields always lay out left to right, whatever the content or locale.
        if (appCompatTextView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            textDirectionHeuristic = TextDirectionHeuristics.LTR;
        } else if (Build.VERSION.SDK_INT >= 28 && (appCompatTextView.getInputType() & 15) == 3) {
            // Phone input: direction follows the locale's digits.
            switch (Character.getDirectionality(DisplayApiHelper.getDigitStrings(DecimalFormatSymbols.getInstance(appCompatTextView.getTextLocale()))[0].codePointAt(0))) {
                // Directionality 1 and 2 are right-to-left and Arabic letter, so locales with such
                // digits get RTL.
                case 1:
                case 2:
                    textDirectionHeuristic = TextDirectionHeuristics.RTL;
                    break;
                default:
                    textDirectionHeuristic = TextDirectionHeuristics.LTR;
                    break;
            }
        } else {
            // Layout direction 1 is RTL; it only affects the fallback used for text direction
            // inherit and first-strong.
            boolean rtlLayout = appCompatTextView.getLayoutDirection() == 1;
            switch (appCompatTextView.getTextDirection()) {
                case 2:
                    textDirectionHeuristic = TextDirectionHeuristics.ANYRTL_LTR;
                    break;
                case 3:
                    textDirectionHeuristic = TextDirectionHeuristics.LTR;
                    break;
                case 4:
                    textDirectionHeuristic = TextDirectionHeuristics.RTL;
                    break;
                case 5:
                    textDirectionHeuristic = TextDirectionHeuristics.LOCALE;
                    break;
                case 6:
                    textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
                case 7:
                    textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    break;
                default:
                    if (!rtlLayout) {
                        textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                        break;
                    } else {
                        textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        break;
                    }
            }
        }
        return new TextLayoutParams(textPaint, textDirectionHeuristic, breakStrategy, hyphenationFrequency);
    }

    public static void setFontPaddingTop(TextView textView, int px) {
        int fontTop;
        // Rejects negative values before any padding is changed.
        ThreadGuard.requireNonNegative(px);
        if (Build.VERSION.SDK_INT >= 28) {
            DisplayApiHelper.setFirstBaselineToTopHeight(textView, px);
        } else {
            Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
            if (textView.getIncludeFontPadding()) {
                fontTop = fontMetricsInt.top;
            } else {
                fontTop = fontMetricsInt.ascent;
            }
            // Padding is set only when the requested distance exceeds the font's own top; fontTop
            // is negative, so px 20 with top -15 gives padding 5.
            if (px > Math.abs(fontTop)) {
                textView.setPadding(textView.getPaddingLeft(), px + fontTop, textView.getPaddingRight(), textView.getPaddingBottom());
            }
        }
    }

    public static void setFontPaddingBottom(TextView textView, int px) {
        int fontBottom;
        ThreadGuard.requireNonNegative(px);
        Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        if (textView.getIncludeFontPadding()) {
            fontBottom = fontMetricsInt.bottom;
        } else {
            fontBottom = fontMetricsInt.descent;
        }
        // Likewise with a positive bottom: px 20 with bottom 6 gives bottom padding 14; smaller
        // values leave padding unchanged.
        if (px > Math.abs(fontBottom)) {
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), px - fontBottom);
        }
    }

    public static void setLineHeightPx(TextView textView, int lineHeightPx) {
        ThreadGuard.requireNonNegative(lineHeightPx);
        int lineHeight = textView.getPaint().getFontMetricsInt(null);
        if (lineHeightPx != lineHeight) {
            // The difference is added as extra spacing; for example line height 40 with font
            // spacing 34 adds 6.
            textView.setLineSpacing((float) (lineHeightPx - lineHeight), 1.0f);
        }
    }

    public static ActionMode.Callback unwrapCallback(ActionMode.Callback callback) {
        // Wrappers are unwrapped only on API 26 and later; on earlier levels the callback is
        // returned as is.
        return (!(callback instanceof ActionModeCallbackWrapper) || Build.VERSION.SDK_INT < 26) ? callback : ((ActionModeCallbackWrapper) callback).wrapped;
    }

    public static ActionMode.Callback wrapCallback(ActionMode.Callback callback, TextView textView) {
        // Wraps only on API 26 and 27, and never wraps a null callback or wraps one twice.
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT > 27 || (callback instanceof ActionModeCallbackWrapper) || callback == null) {
            return callback;
        }
        return new ActionModeCallbackWrapper(callback, textView);
    }
}
