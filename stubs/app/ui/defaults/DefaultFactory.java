// Stand-in for a Compose merged default-value lambda (renamed app.ui.defaults.DefaultFactory).
package app.ui.defaults;

public final class DefaultFactory {
    public final int kind;

    public DefaultFactory(int kind) {
        this.kind = kind;
    }
}
