// Stand-in for the shrunk reflection helper (reflection.ReflectionUtils).
package reflection;

public final class ReflectionUtils {
    /** Calls the static or instance method [name] of [className] with the given arguments; null when it fails. */
    public static Object callMethod(String className, String name, Object target, Class<?>[] types, Object[] args) {
        try {
            return Class.forName(className).getMethod(name, types == null ? new Class<?>[0] : types).invoke(target, args);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
