// Stand-in for the Firebase encoders' field descriptor builder (renamed): a property map per field.
package registry;

import java.util.Collections;
import java.util.Map;

public final class ExtensionRegistry {
    public static Map<Class<?>, Object> entryOf(Class<?> type, Object property) {
        return Collections.singletonMap(type, property);
    }

    public static Map<Class<?>, Object> register(Map<Class<?>, Object> properties) {
        return Collections.unmodifiableMap(properties);
    }

    public static String withCode(int code, String message) {
        return message + code;
    }
}
