// Stand-in for the Firebase encoders' field descriptor builder (renamed): a property map per field.
package common;

import java.util.Collections;
import java.util.Map;

public final class CollectionUtils {
    public static Map<Class<?>, Object> mapOf(Class<?> type, Object property) {
        return Collections.singletonMap(type, property);
    }

    public static Map<Class<?>, Object> unmodifiable(Map<Class<?>, Object> properties) {
        return Collections.unmodifiableMap(properties);
    }
}
