// Stand-in for the Play services measurement trigger-registration thread body (plain: registers nothing).
package app.core;

public final class RegistrationTask implements Runnable {
    public final AppHolder holder;
    public final int kind;

    public RegistrationTask(AppHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
