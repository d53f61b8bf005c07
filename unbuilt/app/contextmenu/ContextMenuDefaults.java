/*
 * Exposes one ComposableLambda that wraps the shared ContextMenuLambda instance for reuse.
 */
package app.contextmenu;

import composable.ComposableLambda;

public abstract class ContextMenuDefaults {

    public static final ComposableLambda contentLambda = new ComposableLambda(ContextMenuLambda.instance, -355168742, false);
}
