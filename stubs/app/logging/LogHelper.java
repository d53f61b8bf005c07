// Stand-in for a library's log helper (renamed): message and value to android.util.Log.
package app.logging;

public final class LogHelper {
    public static void log(String message, int priority, Object value, String tag) {
        android.util.Log.println(priority, tag, message + value);
    }
}
