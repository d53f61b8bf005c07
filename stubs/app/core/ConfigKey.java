// Stand-in for a Play services measurement flag: a name with its default value.
package app.core;

public final class ConfigKey {
    public final String name;
    private final Object defaultValue;

    public ConfigKey(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Object get(Object override) {
        return override != null ? override : defaultValue;
    }
}
