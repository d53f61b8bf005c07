/*
 * Static wrappers around platform calls for adaptive icons, autofill ids, scroll factors, MenuItem
 * shortcuts, tint and text, and moving a file. moveFile is the only one that handles a failure: it
 * reports an IOException as false instead of throwing.
 */
package compat.api;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.autofill.AutofillId;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public abstract class PlatformApiHelper {
    public static Icon createAdaptiveIcon(final Bitmap bitmap) {
        // The bitmap must follow adaptive icon sizing, since the platform crops and masks it.
        return Icon.createWithAdaptiveBitmap(bitmap);
    }

    public static AutofillId getAutofillId(final View view) {
        return view.getAutofillId();
    }

    public static float getHorizontalScrollFactor(final ViewConfiguration config) {
        return config.getScaledHorizontalScrollFactor();
    }

    public static float getVerticalScrollFactor(final ViewConfiguration config) {
        return config.getScaledVerticalScrollFactor();
    }

    public static boolean moveFile(final File file, final File dest) {
        try {
            // REPLACE_EXISTING overwrites a file already at dest instead of failing.
            Files.move(file.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            // Only IOException is turned into false. Other exceptions, such as SecurityException,
            // still propagate.
            return false;
        }

        return true;
    }

    public static void setAlphabeticShortcut(final MenuItem menuItem, final char c, final int n) {
        // n is the modifier mask that must be held with the shortcut character.
        menuItem.setAlphabeticShortcut(c, n);
    }

    public static void setContentDescription(final MenuItem menuItem, final CharSequence contentDescription) {
        menuItem.setContentDescription(contentDescription);
    }

    public static void setIconTintList(final MenuItem menuItem, final ColorStateList iconTintList) {
        menuItem.setIconTintList(iconTintList);
    }

    public static void setIconTintMode(final MenuItem menuItem, final PorterDuff.Mode iconTintMode) {
        menuItem.setIconTintMode(iconTintMode);
    }

    public static void setNumericShortcut(final MenuItem menuItem, final char c, final int n) {
        // As with the alphabetic shortcut, n is the required modifier mask.
        menuItem.setNumericShortcut(c, n);
    }

    public static void setTooltipText(final MenuItem menuItem, final CharSequence tooltipText) {
        menuItem.setTooltipText(tooltipText);
    }
}
