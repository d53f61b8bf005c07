// Stand-in for a library router refreshed by a broadcast (counts refreshes).
package app.ui;

public final class Router {
    public int refreshes;

    public void refresh() {
        refreshes++;
    }
}
