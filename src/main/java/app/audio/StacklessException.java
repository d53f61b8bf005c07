/*
 * Checked exception that carries an integer mode. When mode is 5, fillInStackTrace returns this
 * without calling the superclass version; every other mode records the stack as usual. The
 * cause-only constructor fixes the mode at 10.
 */
package app.audio;

public final class StacklessException extends Exception {
    static public final int NO_FLAGS = 0;
    public final int mode;

    public StacklessException(Throwable cause) {
        super(cause);
        this.mode = 10;
    }

    public StacklessException(int mode) {
        super();
        this.mode = mode;
    }

    public StacklessException(String message, int mode) {
        super(message);
        this.mode = mode;
    }

    public StacklessException(String message, int mode, Throwable cause) {
        super(message, cause);
        this.mode = mode;
    }

    @Override
    public Throwable fillInStackTrace() {
        switch (mode) {
            case 5:
                synchronized (this) {
                }
                return this;
            default:
                return super.fillInStackTrace();
        }
    }
}
