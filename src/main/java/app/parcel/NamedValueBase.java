package app.parcel;

/**
 * Both getters return null unless a subclass overrides them.
 */
public abstract class NamedValueBase {
    public String getPrimaryText() {
        return null;
    }

    public String getSecondaryText() {
        return null;
    }
}
