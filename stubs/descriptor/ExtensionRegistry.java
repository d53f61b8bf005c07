// Stand-in for the Firebase encoders' field descriptor builder (renamed): a property map per field.
package descriptor;

import java.util.Collections;
import java.util.Map;

public final class ExtensionRegistry {
    public static Map<Class<?>, Object> annotate(Class<?> type, Object property) {
        return Collections.singletonMap(type, property);
    }

    public static Map<Class<?>, Object> build(Map<Class<?>, Object> properties) {
        return Collections.unmodifiableMap(properties);
    }
}
