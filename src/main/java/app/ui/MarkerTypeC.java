package app.ui;

/**
 * Abstract type with no members, so it cannot be instantiated.
 */
public abstract class MarkerTypeC {
}
