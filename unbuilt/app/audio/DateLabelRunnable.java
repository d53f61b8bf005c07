/*
 * Uses a millisecond time in one of two ways. Kind 0 dispatches it as a TimeAction with code 1010
 * under the camera session's current token. Any other kind formats the time as a date and sets the
 * result as an error through fields of the target. The formatted date is substituted into a format
 * string held by the target.
 */
package app.audio;

import com.google.android.material.datepicker.B_2;
import com.google.android.material.datepicker.C_2;
import com.google.android.material.datepicker.E_2;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.consent.ConnectionBinder;
import app.ui.data.CameraSessionHost;
import app.ui.data.CameraSessionToken;
import data.TimeAction;
import session.CameraFragmentHost;
import app.ui.DateFormats;
import util.CameraDebugFlags;

public final class DateLabelRunnable implements Runnable {
    public final int kind; // 0 = ConnectionBinder, otherwise date input error display
    public final Object target;
    public final long time;

    public DateLabelRunnable(Object target, long time, int kind) {
        this.kind = kind;
        this.target = target;
        this.time = time;
    }

    @Override
    public final void run() {
        int mode = kind;
        long time = this.time;
        Object target = this.target;
        switch (mode) {
            case 0: {
                ConnectionBinder binder = (ConnectionBinder) target;

                CameraFragmentHost host = (CameraFragmentHost) binder.host;
                int debugValue = CameraDebugFlags.value;
                CameraSessionHost sessionHost = host.state.sessionHost;
                CameraSessionToken token = sessionHost.currentToken();
                sessionHost.dispatch(token, 1010, new TimeAction(time, token));
                return;
            }
            default:
                B_2 watcher = (B_2) target;

                Calendar today = E_2.d();
                Calendar currentDate = E_2.e(null);
                // currentDate is set to the stored time after it is obtained, so its year is that
                // of the time being shown.
                currentDate.setTimeInMillis(time);

                // When both calendars have the same year (Calendar field 1), the "MMMd" pattern is
                // used, which has no year; any other year goes through DateFormats.format.
                String inputDate = (today.get(1) == currentDate.get(1))
                        ? E_2.b("MMMd", Locale.getDefault()).format(new Date(time))
                        : DateFormats.format(time);

                // Spaces become non-breaking spaces (U+00A0), so the inserted date is not split
                // across lines when the message wraps.
                watcher.a.setError(String.format(watcher.e, inputDate.replace(' ', '\u00A0')));

                C_2 callback = watcher.k;
                watcher.j.getError();
                callback.getClass();

                watcher.i.a();
                return;
        }
    }
}
