/*
 * Static forwarders to platform methods on Handler, DisplayCutout, DecimalFormatSymbols,
 * PackageInfo, CameraCharacteristics, Icon, ViewConfiguration and TextView. Most return the
 * platform result unchanged. getPhysicalCameraIds is the exception: any failure there becomes an
 * empty set. Icon accessors take Object and cast it, so a non-Icon argument throws
 * ClassCastException.
 */
package compat.api;

import camera.TokenHolder;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Icon;
import android.hardware.camera2.CameraCharacteristics;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class DisplayApiHelper {
    public static Handler createAsyncHandler(final Looper looper) {
        // Builds a Handler on the given looper whose messages are asynchronous.
        return Handler.createAsync(looper);
    }

    public static Handler createAsyncHandlerCompat(final Looper looper) {
        // Makes the same call as createAsyncHandler.
        return Handler.createAsync(looper);
    }

    public static List getBoundingRects(final DisplayCutout displayCutout) {
        return displayCutout.getBoundingRects();
    }

    public static String[] getDigitStrings(final DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }

    public static long getLongVersionCodeValue(final PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }

    public static Set getPhysicalCameraIds(final CameraCharacteristics cameraCharacteristics) {
        Set physicalCameraIds;
        try {
            physicalCameraIds = cameraCharacteristics.getPhysicalCameraIds();
        } catch (Exception ex) {
            physicalCameraIds = Collections.emptySet();
        }
        return physicalCameraIds;
    }

    public static int getIconResId(final Object o) {
        // The platform only allows getResId on resource-backed icons and throws
        // IllegalStateException otherwise.
        return ((Icon) o).getResId();
    }

    public static String getIconResPackage(final Object o) {
        // This too applies only to resource-backed icons.
        return ((Icon) o).getResPackage();
    }

    public static int getSafeInsetBottom(final DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public static int getSafeInsetLeft(final DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int getSafeInsetRight(final DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static int getSafeInsetTop(final DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    public static int getScaledHoverSlop(final ViewConfiguration config) {
        return config.getScaledHoverSlop();
    }

    public static PrecomputedText.Params getTextMetricsParams(final AppCompatTextView appCompatTextView) {
        return appCompatTextView.getTextMetricsParams();
    }

    public static int getIconType(final Object o) {
        return ((Icon) o).getType();
    }

    public static Uri getIconUri(final Object o) {
        // The platform allows getUri only on URI-backed icons.
        return ((Icon) o).getUri();
    }

    public static boolean postDelayedWithToken(final Handler handler, final TokenHolder tokenHolder, final long n) {
        // Posts with the fixed token "retry_token", so removeCallbacksAndMessages("retry_token")
        // on the same handler cancels any of these posts still pending. Returns false when the
        // message could not be queued.
        return handler.postDelayed(tokenHolder, "retry_token", n);
    }

    public static void setFirstBaselineToTopHeight(final TextView textView, final int n) {
        // The value n is passed through in pixels, as the platform expects.
        textView.setFirstBaselineToTopHeight(n);
    }

    public static boolean shouldShowMenuShortcutsWhenKeyboardPresent(final ViewConfiguration config) {
        return config.shouldShowMenuShortcutsWhenKeyboardPresent();
    }
}
