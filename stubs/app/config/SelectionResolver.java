// Stand-in for the Compose foundation suspend functions (renamed app.config.SelectionResolver) that the selection
// continuations resume; their bodies are not part of this build.
package app.config;

import kotlin.coroutines.Continuation;

public final class SelectionResolver {
    public static Object layout(Object layout, Continuation continuation) {
        throw new UnsupportedOperationException("Compose text selection is not part of this build");
    }

    public static Object selectionState(Object layout, Object measureState, Object fieldState, Continuation continuation) {
        throw new UnsupportedOperationException("Compose text selection is not part of this build");
    }
}
