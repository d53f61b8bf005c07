// Stand-in for the Play services measurement trigger-registration component.
package app.core;

public final class AppHolder {
    public final Object owner;
    public ConnectionHolder connection;

    public AppHolder(Object owner) {
        this.owner = owner;
    }

    public void checkOnWorker() {
    }

    public void checkInitialized() {
    }
}
