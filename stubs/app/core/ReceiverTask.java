// Stand-in for the Play services measurement task run when the service disconnects.
package app.core;

public final class ReceiverTask implements Runnable {
    public final MeasurementManager manager;
    public final int kind;

    public ReceiverTask(MeasurementManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
