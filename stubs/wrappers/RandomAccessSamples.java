// Stand-in for a library's merged runnable wrapper (renamed wrappers.RandomAccessSamples): it runs the wrapped command.
package wrappers;

public final class RandomAccessSamples implements Runnable {
    public final Runnable command;
    public final int kind;

    public RandomAccessSamples(Runnable command, int kind) {
        this.command = command;
        this.kind = kind;
    }

    @Override
    public void run() {
        command.run();
    }
}
