// Stand-in for the Play services measurement service client (plain: no service is bound).
package app.core;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementManager {
    public final Object owner;
    public final List<Runnable> pending = new ArrayList<>();
    public ComponentName disconnected;

    public MeasurementManager(Object owner) {
        this.owner = owner;
    }

    public void checkOnWorker() {
    }

    public void checkInitialized() {
    }

    public boolean hasService() {
        return false;
    }

    public ConfigData createConfigData(boolean forBackground) {
        return new ConfigData(((ServiceRegistry) owner).context.getPackageName(), null, null, 0L, null, 0L, 0L, null, forBackground, false, null, 0L, 0, false, false, null, 0L, null, null, null, null, false, 0L, 0, null, 0, 0L, null, null, 0L, 0);
    }

    public void runOnService(Runnable task) {
        pending.add(task);
    }

    public void disconnectService(ComponentName name) {
        disconnected = name;
    }
}
