/*
 * Static wrappers for attribution contexts, adaptive icons from content URIs, SDK extension
 * versions, accessibility state descriptions, waterfall insets, content capture and decor fitting.
 * setDecorFitsSystemWindowsLegacy also updates the older system UI visibility bit before calling
 * the newer window API.
 */
package compat.api;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.ext.SdkExtensions;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class WindowApiHelper {
    public static Context createAttributionContext(final Context context, final String attributionTag) {
        return context.createAttributionContext(attributionTag);
    }

    public static Icon createAdaptiveIconContentUri(final Uri uri) {
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }

    public static String getAttributionTag(final Context context) {
        return context.getAttributionTag();
    }

    public static void getExtensionVersion(final int n) {
        // The returned version is discarded. The call only queries the platform.
        SdkExtensions.getExtensionVersion(n);
    }

    public static CharSequence getStateDescription(final AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getStateDescription();
    }

    public static Insets getWaterfallInsets(final DisplayCutout displayCutout) {
        return displayCutout.getWaterfallInsets();
    }

    public static void setDecorFitsSystemWindowsLegacy(final Window window, final boolean b) {
        final View decorView = window.getDecorView();
        int systemUiVisibility;
        if (b) {
            // When b is true, only bit 0x100 is cleared. For example, 0x104 becomes 0x004. When b
            // is false, the bit is set, so 0x004 becomes 0x104. Other bits are kept either way.
            systemUiVisibility = (decorView.getSystemUiVisibility() & 0xFFFFFEFF);
        } else {
            systemUiVisibility = (decorView.getSystemUiVisibility() | 0x100);
        }
        decorView.setSystemUiVisibility(systemUiVisibility);
        // Runs after the visibility flags are written, so both the old and new mechanisms get the
        // same setting.
        window.setDecorFitsSystemWindows(b);
    }
    public static void setDecorFitsSystemWindows(final Window window, final boolean b) {
        window.setDecorFitsSystemWindows(b);
    }

    public static void setImportantForContentCapture(final View view) {
        // Always passes the fixed mode 1.
        view.setImportantForContentCapture(1);
    }

    public static void setStateDescription(final AccessibilityNodeInfo accessibilityNodeInfo,final CharSequence stateDescription) {
        // Sets the node's state description text through the platform call.
        accessibilityNodeInfo.setStateDescription(stateDescription);
    }
}
