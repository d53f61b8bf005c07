package app.ui;

import java.util.Date;
import java.util.Locale;

public abstract class DateFormats {

    /**
     * Uses the skeleton "yMMMd" with the default locale at call time, so field order and month
     * names follow that locale.
     */
    public static String formatDate(long millis) {
        return com.google.android.material.datepicker.E_2.b("yMMMd", Locale.getDefault()).format(new Date(millis));
    }
}
