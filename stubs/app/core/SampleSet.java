// Stand-in for the Play services measurement config: flag values, per-package overrides, deferral.
package app.core;

import java.util.HashMap;
import java.util.Map;

public final class SampleSet {
    public final Map<String, Object> values = new HashMap<>();
    public final String overrides = "";
    public boolean deferred;

    public boolean isDeferred() {
        return deferred;
    }

    public boolean isFlagEnabled(String packageName, ConfigKey key) {
        return (Boolean) key.get(values.get(key.name));
    }

    public long getFlagLong(String packageName, ConfigKey key) {
        return (Long) key.get(values.get(key.name));
    }
}
