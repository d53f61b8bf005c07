/*
 * Fans each onUpdate call out to every listener in its list, which the constructor seeds with a
 * single MlEventSender built from the context and config.
 */
package app.config;

import android.content.Context;

import app.ui.data.UiConfigHolder;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeUpdateListener implements UpdateListener {
    public final ArrayList listeners = new ArrayList();

    public CompositeUpdateListener(Context context, ContextConfig contextConfig) {
        contextConfig.getClass();
        this.listeners.add(new MlEventSender(context, contextConfig));
    }

    @Override
    public final void onUpdate(UiConfigHolder uiConfigHolder) {
        // Listeners run in insertion order on the caller's thread, and an exception from one stops
        // the rest from being notified.
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            UpdateListener updateListener = (UpdateListener) it.next();
            updateListener.onUpdate(uiConfigHolder);
        }
    }
}
