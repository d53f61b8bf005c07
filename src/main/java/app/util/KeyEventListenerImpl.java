/*
 * Implements key handling by forwarding each key event, wrapped in a new KeyEventWrapper, to an
 * optional callback. It returns false when no callback is set.
 */
package app.util;

import android.view.KeyEvent;

import ui.modifier.ModifierNode;

import kotlin.jvm.functions.Function1;

public final class KeyEventListenerImpl extends ModifierNode implements KeyEventListener {
    public Function1 keyUpCallback;

    @Override
    public final boolean onKeyDown(KeyEvent event) {
        Function1 callback = keyDownCallback;
        // A null callback returns false, so the event is not consumed. Otherwise the callback's
        // Boolean result is unboxed.
        boolean bl = (callback != null) ? (Boolean) callback.invoke(new KeyEventWrapper(event)) : false;

        return bl;
    }

    public Function1 keyDownCallback;

    @Override
    public final boolean onKeyUp(KeyEvent event) {
        Function1 callback = keyUpCallback;
        boolean bl = (callback != null) ? (Boolean) callback.invoke(new KeyEventWrapper(event)) : false;

        return bl;
    }

}
