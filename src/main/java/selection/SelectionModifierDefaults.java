/*
 * Holds one shared ModifierHolder, selectionScope, created once at class load from a
 * DefaultFactory built with 22.
 */
package selection;

import app.ui.defaults.DefaultFactory;
import app.ui.runtime.ModifierHolder;

public abstract class SelectionModifierDefaults {
    public static final ModifierHolder selectionScope;

    static {
        DefaultFactory factory = new DefaultFactory(22);
        selectionScope = new ModifierHolder(factory);
    }
}
