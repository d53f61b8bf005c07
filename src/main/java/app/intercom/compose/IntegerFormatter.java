/*
 * Formats an int as plain digits for a locale, with no grouping, at least one or two digits and at
 * most forty. It reuses one NumberFormat per settings-and-locale key from a shared static cache.
 */
package app.intercom.compose;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.WeakHashMap;

public abstract class IntegerFormatter {

    public static final WeakHashMap cache = new WeakHashMap<>();

    /**
     * Bit 1 of defaults drops the minimum to one digit, and bit 8 forces the default locale. In an
     * English locale, 5 gives "05" with defaults 0 and "5" with defaults 1.
     */
    public static String formatInteger(int value, Locale locale, int defaults) {
        int minDigits = 2;
        if ((defaults & 1) != 0) {
            minDigits = 1;
        }
        if ((defaults & 8) != 0) {
            locale = null;
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }
        // cache key: minimum digits, maximum digits, grouping, locale
        String key = minDigits + ".40.false." + locale.toLanguageTag();
        WeakHashMap weakHashMap = cache;
        Object format = weakHashMap.get(key);
        // A miss builds, configures and stores a new format under the key string, which is rebuilt
        // on every call.
        if (format == null) {
            NumberFormat integerInstance = NumberFormat.getIntegerInstance(locale);
            format = integerInstance;
            integerInstance.setGroupingUsed(false);
            integerInstance.setMinimumIntegerDigits(minDigits);
            integerInstance.setMaximumIntegerDigits(40);
            weakHashMap.put(key, format);
        }
        return ((NumberFormat) format).format(Integer.valueOf(value));
    }
}
