/*
 * Holds a single UiConfig reference that is fixed at construction.
 */
package app.ui2;

public final class ConfigHolder {
    public final UiConfig config;

    public ConfigHolder(UiConfig config) {
        this.config = config;
    }
}
