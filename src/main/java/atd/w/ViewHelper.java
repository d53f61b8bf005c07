/*
 * Static one-call wrappers that forward to platform and React Native view, notification, time and
 * Canvas APIs, some with a fixed argument value; none holds state, so they can be called in any
 * order.
 */
package atd.w;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.Window;

import com.facebook.react.views.text.ReactTextView;
import com.facebook.react.views.textinput.ReactEditText;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public abstract class ViewHelper {
    public static void setFocusableFlag(ReactTextView view) {
        view.setFocusable(16);
    }

    public static void clearEditTextJustification(ReactEditText editText) {
        editText.setJustificationMode(0);
    }

    /**
     * Returns null when no channel with this id has been created.
     */
    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    /**
     * Keeps only the date part in year-month-day form; the time of day is dropped.
     */
    public static String formatIsoDate(LocalDateTime localDateTime) {
        return localDateTime.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    /**
     * Gives the same instant seen at zero offset, so the clock fields equal UTC time.
     */
    public static OffsetDateTime toUtcOffset(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC);
    }

    /**
     * The flags int is passed through unchanged.
     */
    public static void registerReceiverWithFlags(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        context.registerReceiver(broadcastReceiver, intentFilter, i);
    }

    /**
     * Drawing after this call skips the area inside the path until the canvas clip is restored.
     */
    public static void clipOutPath(Canvas canvas, Path path) {
        canvas.clipOutPath(path);
    }

    public static void clipOutRect(Canvas canvas, Rect rect) {
        canvas.clipOutRect(rect);
    }

    public static void setWindowColorMode(Window window) {
        window.setColorMode(1);
    }

    public static void clearTextViewJustification(ReactTextView reactTextView) {
        reactTextView.setJustificationMode(0);
    }

    public static void setEditTextJustification(ReactEditText editText) {
        editText.setJustificationMode(1);
    }
}
