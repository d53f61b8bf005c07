// Stand-in for the Firebase encoders' field descriptor builder (renamed): a property map per field.
package app.fields;

import java.util.Collections;
import java.util.Map;

public final class PropertyMaps {
    public static Map<Class<?>, Object> singletonProperty(Class<?> type, Object property) {
        return Collections.singletonMap(type, property);
    }

    public static Map<Class<?>, Object> unmodifiableCopy(Map<Class<?>, Object> properties) {
        return Collections.unmodifiableMap(properties);
    }
}
