// Stand-in for Compose's modifier-local key (renamed app.ui.runtime.ModifierHolder) built from its default factory.
package app.ui.runtime;

import app.ui.defaults.DefaultFactory;

public final class ModifierHolder {
    public final DefaultFactory factory;

    public ModifierHolder(DefaultFactory factory) {
        this.factory = factory;
    }
}
