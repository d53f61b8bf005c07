// Stand-in for the Play services measurement helper that knows the service version and trigger eligibility.
package app.core;

public final class BundleSender {
    public int serviceVersion;
    public long triggerState;

    public int getServiceVersion() {
        return serviceVersion;
    }

    public long getTriggerState() {
        return triggerState;
    }

    public boolean matchesPackage(String packageName, String overrides) {
        return overrides != null && overrides.contains(packageName);
    }

    public void checkOnWorker() {
    }
}
