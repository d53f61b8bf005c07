/*
 * Single-method callback that is handed a UiConfigHolder through onUpdate.
 */
package app.config;

import app.ui.data.UiConfigHolder;

public interface UpdateListener {
    void onUpdate(UiConfigHolder uiConfigHolder);
}
