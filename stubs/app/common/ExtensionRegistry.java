// Stand-in for the Firebase encoders' field descriptor builder (renamed): a property map per field.
package app.common;

import java.util.Collections;
import java.util.Map;

public final class ExtensionRegistry {
    public static Map<Class<?>, Object> entry(Class<?> type, Object property) {
        return Collections.singletonMap(type, property);
    }

    public static Map<Class<?>, Object> register(Map<Class<?>, Object> properties) {
        return Collections.unmodifiableMap(properties);
    }

    public static void log(int level, java.util.HashMap values, String message, int code, String details) {
        android.util.Log.println(level, "ExtensionRegistry", message + " " + code + " " + details + " " + values);
    }

    public static String messageWith(int value, String message) {
        return message + value;
    }
}
