// Stand-in for Material's date picker UtcDates (shrinker's name): a date format for a skeleton.
package com.google.android.material.datepicker;

public final class E_2 {
    public static android.icu.text.DateFormat b(String skeleton, java.util.Locale locale) {
        return android.icu.text.DateFormat.getInstanceForSkeleton(skeleton, locale);
    }
}
