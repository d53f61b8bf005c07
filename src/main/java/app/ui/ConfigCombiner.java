package app.ui;

import java.util.Arrays;
import java.util.List;

public abstract class ConfigCombiner {

    /**
     * No configs gives a new empty instance. A single config is returned as is, without wrapping.
     * Two or more are wrapped together in argument order.
     */
    public static androidx.camera.core.impl.o_2 combineConfigs(androidx.camera.core.impl.o_2... configs) {
        List asList = Arrays.asList(configs);
        if (asList.isEmpty()) {
            return new androidx.camera.core.impl.q_2();
        }
        if (asList.size() == 1) {
            return (androidx.camera.core.impl.o_2) asList.get(0);
        }
        return new androidx.camera.core.impl.p_2(asList);
    }
}
