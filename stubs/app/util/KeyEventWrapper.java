// Stand-in for Compose's KeyEvent (renamed): the Android key event it wraps.
package app.util;

public final class KeyEventWrapper {
    public final android.view.KeyEvent event;

    public KeyEventWrapper(android.view.KeyEvent event) {
        this.event = event;
    }
}
